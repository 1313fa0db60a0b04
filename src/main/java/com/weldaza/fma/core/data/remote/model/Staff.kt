/*
 * Represents a staff member that Gson parses from JSON and Android can pass between components as
 * a Parcelable. The data class derives equals, hashCode and copy from all nine constructor
 * properties. writeToParcel and StaffCreator.createFromParcel must handle the same fields in the
 * same order, because a Parcel is a flat sequence with no field names.
 */
package com.weldaza.fma.core.data.remote.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Staff(

    @SerializedName(value = "Id", alternate = ["ID", "id"])
    val id: Long? = null,

    @SerializedName(value = "FirstName", alternate = ["firstName"])
    val firstName: String? = null,

    @SerializedName(value = "LastName", alternate = ["lastName"])
    val lastName: String? = null,

    @SerializedName(value = "ImageUrl", alternate = ["ImageURL", "imageUrl"])
    val imageUrl: String? = null,

    @SerializedName(value = "Bio", alternate = ["bio"])
    val bio: String? = null,

    @SerializedName("Email")
    val email: String? = null,

    @SerializedName("Phone")
    val phone: String? = null,

    @SerializedName("Gender")
    val gender: String? = null,

    @SerializedName("isAssistant")
    val isAssistant: Boolean? = false,

    ) : Parcelable {
    companion object {
        /**
         * JvmField exposes CREATOR as a public static field, which is where the Android framework
         * looks for it when unparcelling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Staff> = StaffCreator()
    }

    class StaffCreator : Parcelable.Creator<Staff> {
        /**
         * Kotlin evaluates these named arguments in the order written, so the reads follow the
         * parcel layout, and moving one argument would misalign every later read. Each nullable
         * primitive reads a presence int first, where 0 means null.
         */
        override fun createFromParcel(parcel: Parcel): Staff? {
            return Staff(
                id = if (parcel.readInt() == 0) null else parcel.readLong(),
                firstName = parcel.readString(),
                lastName = parcel.readString(),
                imageUrl = parcel.readString(),
                bio = parcel.readString(),
                email = parcel.readString(),
                phone = parcel.readString(),
                gender = parcel.readString(),
                isAssistant = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<Staff?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * For id = 42 and isAssistant = true, the layout is int 1, long 42, the seven strings, then
     * int 1 and int 1. A null isAssistant writes a single 0, so it comes back as null rather than
     * false.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(id)
        }
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(imageUrl)
        parcel.writeString(bio)
        parcel.writeString(email)
        parcel.writeString(phone)
        parcel.writeString(gender)
        if (isAssistant == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isAssistant) 1 else 0)
        }
    }

    override fun toString(): String {
        return "Staff(id=$id, firstName=$firstName, lastName=$lastName, imageUrl=$imageUrl, bio=$bio, email=$email, " +
                "phone=$phone, gender=$gender, isAssistant=$isAssistant)"
    }


}
