package com.weldaza.fma.core.data.remote.model

import com.google.gson.annotations.SerializedName

/** A pair of values the servers send as an object, such as a waitlist's size and the client's place on it. */
data class PairRemote(
    @SerializedName(value = "First", alternate = ["first"]) val first: String? = null,
    @SerializedName(value = "Second", alternate = ["second"]) val second: String? = null
)
