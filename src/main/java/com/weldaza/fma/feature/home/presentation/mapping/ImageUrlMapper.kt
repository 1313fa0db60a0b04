/*
 * Extracts the limit's image URL from Limited or Restricted capacity; Unlimited and any other case
 * give null.
 */
package com.weldaza.fma.feature.home.presentation.mapping

import com.weldaza.fma.schedule.ClassCapacity

fun ClassCapacity.toImageUrl(): String? = when (this) {
    is ClassCapacity.Unlimited -> null
    is ClassCapacity.Limited -> this.limit.imageUrl
    is ClassCapacity.Restricted -> this.limit.imageUrl
    else -> null
}
