/*
 * Wraps the homeModules array; it is null when the key is absent.
 */
package com.weldaza.fma.core.data.remote.model

import com.google.gson.annotations.SerializedName

data class HomeModulesResponse(
    @SerializedName("homeModules") val homeModules: List<HomeModule>?
)
