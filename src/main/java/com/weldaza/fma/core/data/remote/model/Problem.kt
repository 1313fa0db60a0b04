package com.weldaza.fma.core.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * Error response returned by the remote API.
 */
data class Problem(
    @field:SerializedName("Type")
    val type: String? = null,

    @field:SerializedName("Title")
    val title: String? = null,

    @field:SerializedName("Detail")
    val detail: String? = null,

    @field:SerializedName("Code")
    val code: Int? = null,

    @field:SerializedName("InvalidParameters")
    val invalidParameters: List<InvalidParameter>? = null
)
