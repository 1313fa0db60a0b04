/*
 * Holds the name and reason of one rejected parameter, read from PascalCase keys.
 */
package com.weldaza.fma.core.data.remote.model

import com.google.gson.annotations.SerializedName

data class InvalidParameter(
    @field:SerializedName("Name") val name: String?,
    @field:SerializedName("Reason") val reason: String?
)
