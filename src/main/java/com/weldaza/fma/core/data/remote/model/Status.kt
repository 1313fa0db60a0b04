/*
 * Holds a status id and text that Gson reads under several key spellings; it is parcelled by hand
 * as id then status, and CREATOR reads them in that same order.
 */
package com.weldaza.fma.core.data.remote.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Status(
    @SerializedName(value = "id", alternate = ["ID", "Id"])
    val id: Int,
    @SerializedName(value = "status", alternate = ["Status"])
    val status: String?
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // The id is written without a presence flag because it is a non-null Int.
        writeInt(id)
        writeString(status)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Status> = object : Parcelable.Creator<Status> {
            override fun createFromParcel(source: Parcel): Status = Status(
                source.readInt(),
                source.readString()
            )
            override fun newArray(size: Int): Array<Status?> = arrayOfNulls(size)
        }
    }
}
