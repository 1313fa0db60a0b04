/*
 * Category id and name, read from either capitalised or lower-camel JSON keys. Both default to
 * null.
 */
package com.weldaza.fma.core.data.remote.model

import com.google.gson.annotations.SerializedName

data class Category(

    @SerializedName(value = "Id", alternate = ["id"])
    val id: Int? = null,
    @SerializedName(value = "Name", alternate = ["name"])
    val name: String? = null

)
