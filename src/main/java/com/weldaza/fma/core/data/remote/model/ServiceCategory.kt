/*
 * Holds a service category read from JSON, with every field nullable, and makes it Parcelable by
 * hand. writeToParcel and CREATOR must agree on the order: a presence flag then the id, name,
 * type, then a presence flag then the bookable value as 0 or 1. Changing one side without the
 * other misaligns every later read.
 */
package com.weldaza.fma.core.data.remote.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.mindbodyonline.domain.ProgramType

data class ServiceCategory(
    @SerializedName("ID")
    val id: Int?,
    @SerializedName("Name")
    val name: String?,
    @SerializedName("Type")
    val type: String?,
    @SerializedName("BookableOnline")
    val bookableOnline: Boolean?
) : Parcelable {
    /**
     * Derived from type on each access; it is neither stored nor parcelled.
     */
    val programType: ProgramType
        get() = ProgramType.fromString(type)

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // A leading 1 or 0 marks whether an Int follows, so a null id comes back as null rather
        // than 0.
        if (id != null) {
            writeInt(1)
            writeInt(id)
        } else {
            writeInt(0)
        }
        writeString(name)
        writeString(type)
        // Example: true writes 1 then 1, false writes 1 then 0, and null writes only 0.
        if (bookableOnline != null) {
            writeInt(1)
            writeInt(if (bookableOnline) 1 else 0)
        } else {
            writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ServiceCategory> = object : Parcelable.Creator<ServiceCategory> {
            override fun createFromParcel(source: Parcel): ServiceCategory = ServiceCategory(
                if (source.readInt() != 0) source.readInt() else null,
                source.readString(),
                source.readString(),
                if (source.readInt() != 0) source.readInt() != 0 else null
            )
            override fun newArray(size: Int): Array<ServiceCategory?> = arrayOfNulls(size)
        }
    }
}
