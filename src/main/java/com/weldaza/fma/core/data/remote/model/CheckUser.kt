/*
 * Model of the check-user response: whether the user is enabled, a message, the studio name,
 * settings and a version state that the two flags below classify.
 */
package com.weldaza.fma.core.data.remote.model

import com.weldaza.fma.model.WapGlobalSettings
import com.google.gson.annotations.SerializedName

/**
 * Model of the check-user response. No ID is provided in the response.
 */
data class CheckUser(
    @SerializedName("enabled")
    val enabled: Boolean = false,
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("studio_name")
    var studioName: String? = null,
    @SerializedName("version_state")
    val versionState: String? = null,
    @SerializedName("settings")
    var settings: WapGlobalSettings? = null
) {
    /**
     * A null versionState becomes an empty string, so both flags are false. The comparison ignores
     * case, so "DEPRECATED" also counts.
     */
    val isDeprecated: Boolean
        get() = "deprecated".equals(versionState ?: "", ignoreCase = true)

    val isObsolete: Boolean
        get() = "obsolete".equals(versionState ?: "", ignoreCase = true)
}
