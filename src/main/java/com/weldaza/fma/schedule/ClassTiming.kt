/*
 * Models when a class happens as either a concrete start and end or a date whose time is not yet
 * set, and makes each case Parcelable by hand. Each subclass writes its fields with
 * writeSerializable, and its creator reads them back in the same order and casts them, so the
 * write and read sequences must stay aligned. The JvmField CREATOR in each companion exposes the
 * named creator object as the static field that Android looks up.
 */
package com.weldaza.fma.schedule

import android.os.Parcel
import android.os.Parcelable
import java.time.LocalDate
import java.time.ZonedDateTime

sealed class ClassTiming: Parcelable {
    data class DateTimeRange(val startDateTime: ZonedDateTime, val endDateTime: ZonedDateTime): ClassTiming() {

        object DateTimeRangeCreator : Parcelable.Creator<DateTimeRange> {
            override fun createFromParcel(parcel: Parcel): DateTimeRange {
                // Kotlin evaluates arguments left to right, so the first value read becomes the
                // start, matching the order in writeToParcel.
                return DateTimeRange(parcel.readSerializable() as ZonedDateTime, parcel.readSerializable() as ZonedDateTime)
            }

            override fun newArray(size: Int): Array<DateTimeRange?> {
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
            val CREATOR: Parcelable.Creator<DateTimeRange> = DateTimeRangeCreator
        }
    }

    data class TbdTiming(val startDate: LocalDate): ClassTiming() {

        object TbdTimingCreator : Parcelable.Creator<TbdTiming> {
            override fun createFromParcel(parcel: Parcel): TbdTiming {
                // A value of any other type at this position makes the cast throw
                // ClassCastException.
                return TbdTiming(parcel.readSerializable() as LocalDate)
            }

            override fun newArray(size: Int): Array<TbdTiming?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeSerializable(startDate)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<TbdTiming> = TbdTimingCreator
        }
    }
}
