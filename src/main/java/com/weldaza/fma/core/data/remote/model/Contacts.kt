package com.weldaza.fma.core.data.remote.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Contacts(
    @SerializedName(value = "contact")
    val contact: Contact?
) : Serializable
