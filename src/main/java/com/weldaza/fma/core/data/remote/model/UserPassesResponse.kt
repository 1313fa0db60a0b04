/*
 * Wraps the list of Pass items found under the JSON key Data, which is null when that key is
 * absent.
 */
package com.weldaza.fma.core.data.remote.model

import com.google.gson.annotations.SerializedName

data class UserPassesResponse(
    @SerializedName(value = "Data")
    val data: List<Pass>?
)
