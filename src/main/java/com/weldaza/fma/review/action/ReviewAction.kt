/*
 * Holds two parcelable review actions, an updated Review or a deleted visit id, so either can
 * travel in an Android Parcel. Each variant writes only its own payload and rebuilds itself by
 * reading the same fields in the same order.
 */
package com.weldaza.fma.review.action

import android.os.Parcel
import android.os.Parcelable
import com.weldaza.fma.schedule.Review

sealed class ReviewAction {
    data class ReviewUpdate(val rating: Review) : ReviewAction(), Parcelable {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // No type tag is written, so the reader must already know the variant;
            // createFromParcel hands the same parcel position to Review.CREATOR.
            rating.writeToParcel(parcel, 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<ReviewUpdate> {
            override fun createFromParcel(parcel: Parcel): ReviewUpdate {
                return ReviewUpdate(Review.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<ReviewUpdate?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class ReviewDeleted(val visitId: Long) : ReviewAction(), Parcelable {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(visitId)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<ReviewDeleted> {
            override fun createFromParcel(parcel: Parcel): ReviewDeleted {
                // Reads back the single long written by writeToParcel, so both sides must stay in
                // step.
                return ReviewDeleted(parcel.readLong())
            }

            override fun newArray(size: Int): Array<ReviewDeleted?> {
                return arrayOfNulls(size)
            }
        }
    }
}
