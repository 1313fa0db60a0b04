/*
 * Error code and message, which default to 0 and an empty string. fieldNames lists its two JSON
 * keys, ErrorCode and Message, in that order.
 */
package com.weldaza.fma.core.data.remote.model

import com.google.gson.annotations.SerializedName

data class ResponseError(
    @SerializedName("ErrorCode")
    val errorCode: Int = 0,
    @SerializedName("Message")
    val message: String = ""
) {

    companion object {
        val fieldNames: List<String>
            get() = errorFieldNames

        private val errorFieldNames = listOf(
            "ErrorCode",
            "Message"
        )
    }

}
