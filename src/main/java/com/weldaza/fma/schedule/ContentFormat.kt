/*
 * Describes how a class is delivered: either the Standard singleton or one of two live-stream
 * cases grouped under the sealed LiveStream, each of which carries a stream URL. Every concrete
 * case implements Parcelable by hand, with a creator object exposed through a JvmField CREATOR.
 * The live-stream cases write a single string, and Standard writes only a marker int, because it
 * has no state.
 */
package com.weldaza.fma.schedule

import android.os.Parcel
import android.os.Parcelable

sealed class ContentFormat : Parcelable {
    /** A class streamed live, joined at its link. */
    sealed class LiveStream : ContentFormat()

    data class LiveStreamMindbody(val liveStreamUrl: String) : LiveStream() {

        object LiveStreamMindbodyCreator : Parcelable.Creator<LiveStreamMindbody> {
            override fun createFromParcel(parcel: Parcel): LiveStreamMindbody {
                // The non-null assertion throws if a null string is read here. The write side
                // always stores a URL because liveStreamUrl is a non-null String.
                return LiveStreamMindbody(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<LiveStreamMindbody?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(liveStreamUrl)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<LiveStreamMindbody> = LiveStreamMindbodyCreator
        }
    }

    data class LiveStreamOther(val liveStreamUrl: String) : LiveStream() {

        object LiveStreamOtherCreator : Parcelable.Creator<LiveStreamOther> {
            override fun createFromParcel(parcel: Parcel): LiveStreamOther {
                return LiveStreamOther(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<LiveStreamOther?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(liveStreamUrl)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<LiveStreamOther> = LiveStreamOtherCreator
        }
    }

    object Standard : ContentFormat() {

        object StandardCreator : Parcelable.Creator<Standard> {
            override fun createFromParcel(parcel: Parcel): Standard? {
                // Standard always writes 1, so reading it back returns the singleton. A zero
                // marker returns null, which the nullable return type permits.
                return if (parcel.readInt() != 0) Standard else null
            }

            override fun newArray(size: Int): Array<Standard?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
           parcel.writeInt(1)
        }

        /**
         * Placed directly in the object, not a companion, so the field becomes a static field on
         * the Standard class itself.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Standard> = StandardCreator
    }
}
