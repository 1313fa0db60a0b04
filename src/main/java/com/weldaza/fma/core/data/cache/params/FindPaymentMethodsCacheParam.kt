/*
 * Pairs an Int siteId with sortOrder; data-class equality compares both fields.
 */
package com.weldaza.fma.core.data.cache.params

data class FindPaymentMethodsCacheParam(val siteId: Int, val sortOrder: List<Pair<String, Boolean>>)
