package com.weldaza.fma.schedule

import android.os.Parcel
import android.os.Parcelable
import java.time.LocalDate
import java.time.ZonedDateTime

sealed class ClassTiming: Parcelable {
    data class StartDateTime(val startDateTime: ZonedDateTime, val endDateTime: ZonedDateTime): ClassTiming() {

        object DateTimeRangeCreator : Parcelable.Creator<StartDateTime> {
            override fun createFromParcel(parcel: Parcel): StartDateTime {
                return StartDateTime(parcel.readSerializable() as ZonedDateTime, parcel.readSerializable() as ZonedDateTime)
            }

            override fun newArray(size: Int): Array<StartDateTime?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeSerializable(startDateTime)
            parcel.writeSerializable(endDateTime)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<StartDateTime> = DateTimeRangeCreator
        }
    }

    data class TBD(val startDate: LocalDate): ClassTiming() {

        object TbdTimingCreator : Parcelable.Creator<TBD> {
            override fun createFromParcel(parcel: Parcel): TBD {
                return TBD(parcel.readSerializable() as LocalDate)
            }

            override fun newArray(size: Int): Array<TBD?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeSerializable(startDate)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<TBD> = TbdTimingCreator
        }
    }
}
