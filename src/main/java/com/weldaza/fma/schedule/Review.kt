/*
 * Review is parcelled by hand so it can travel in an intent extra. writeToParcel and
 * createFromParcel must read and write the fields in the same order: the response is written last,
 * although it is declared before comment.
 */
package com.weldaza.fma.schedule

import android.os.Parcel
import android.os.Parcelable
import com.weldaza.fma.core.model.ReviewResponse
import java.util.Date

/** A review of a class: its author's stars and text, how many readers found it helpful, and the studio's response. */
data class Review(
    val id: Long,
    val score: Int,
    val text: String,
    val date: Date,
    val author: String?,
    val likes: Int,
    val response: ReviewResponse,
    val comment: String? = null,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeInt(score)
        parcel.writeString(text)
        parcel.writeLong(date.time)
        parcel.writeString(author)
        parcel.writeInt(likes)
        parcel.writeString(comment)
        // Only a Responded review writes response text. NotResponded writes a null string and a
        // date of 0.
        val details = (response as? ReviewResponse.Responded)?.details
        parcel.writeString(details?.text)
        // The long is always written so that the reading side stays aligned, even when there is no
        // response.
        parcel.writeLong(details?.date?.time ?: 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Review> {
        /**
         * Text that was written as null comes back empty.
         */
        override fun createFromParcel(parcel: Parcel): Review = Review(
            id = parcel.readLong(),
            score = parcel.readInt(),
            text = parcel.readString().orEmpty(),
            date = Date(parcel.readLong()),
            author = parcel.readString(),
            likes = parcel.readInt(),
            comment = parcel.readString(),
            response = parcel.readString().let { text ->
                val date = Date(parcel.readLong())
                // The date is read in either case to consume its long; a null text restores
                // NotResponded and drops that date.
                if (text == null) ReviewResponse.NotResponded else ReviewResponse.Responded(ReviewResponse.Details(text, date))
            },
        )

        override fun newArray(size: Int): Array<Review?> {
            return arrayOfNulls(size)
        }
    }
}
