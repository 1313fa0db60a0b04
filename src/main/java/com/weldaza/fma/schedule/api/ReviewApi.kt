/*
 * Calls the studio API's reviews endpoint. Every call builds its URL from the configured base,
 * "reviews" and a path, appends the query pairs as strings, and fetches a JsonElement through
 * gsonCall. Review objects are then read field by field, and response dates are read as local
 * times in the device's zone.
 */
package com.weldaza.fma.schedule.api

import android.content.Context
import android.net.Uri
import com.android.volley.Request
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.weldaza.fitbodybykrista.R
import com.weldaza.fma.core.model.ReviewResponse
import com.weldaza.fma.network.requests.gsonCall
import com.weldaza.fma.schedule.Review
import com.weldaza.fma.schedule.ReviewFilter
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.Date

/** The studio API's reviews of classes: a class's reviews, one review, a user's relation to it, votes and edits. */
class ReviewApi(private val context: Context) {

    /**
     * With an empty path the list is filtered by class schedule, and every array element must be a
     * JSON object.
     */
    suspend fun classReviews(classScheduleId: Long): List<Review> =
        call(Request.Method.GET, "", "classScheduleId" to classScheduleId).asJsonArray.map { it.asJsonObject.toReview() }

    suspend fun review(reviewId: Long): Review = call(Request.Method.GET, "/$reviewId").asJsonObject.toReview()

    /**
     * The relation string must exactly match a ReviewFilter constant name, otherwise valueOf
     * throws IllegalArgumentException.
     */
    suspend fun relation(reviewId: Long, userId: Long): ReviewFilter =
        ReviewFilter.valueOf(call(Request.Method.GET, "/$reviewId/relation", "userId" to userId).asJsonObject["relation"].asString)

    /** Votes the review helpful ([helpful]) or not, in place of the user's earlier vote. */
    suspend fun vote(reviewId: Long, userId: Long, helpful: Boolean): Review =
        call(Request.Method.POST, "/$reviewId/votes", "userId" to userId, "vote" to if (helpful) "up" else "down").asJsonObject.toReview()

    /** Its author's new text for the review. */
    suspend fun edit(reviewId: Long, userId: Long, text: String): Review =
        call(Request.Method.PUT, "/$reviewId", "userId" to userId, "text" to text).asJsonObject.toReview()

    private suspend fun call(method: Int, path: String, vararg query: Pair<String, Any>): JsonElement {
        val url = Uri.parse(context.getString(R.string.mbo_api_url) + "reviews" + path).buildUpon()
        // For example, classReviews(7) gives ".../reviews?classScheduleId=7". Votes and edits send
        // their values as query parameters as well, even for POST and PUT.
        query.forEach { (name, value) -> url.appendQueryParameter(name, value.toString()) }
        return gsonCall(url.build().toString(), JsonElement::class.java, method)
    }

    /**
     * The id, score, text, date and likes fields must be present. A missing author becomes null,
     * and comment keeps its default of null.
     */
    private fun JsonObject.toReview() = Review(
        id = this["id"].asLong,
        score = this["score"].asInt,
        text = this["text"].asString,
        date = date(this["date"]),
        author = this["author"]?.asString,
        likes = this["likes"].asInt,
        response = getAsJsonObject("response")?.let {
            // A present response object must have both text and date, and an absent one gives
            // NotResponded.
            ReviewResponse.Responded(ReviewResponse.Details(it["text"].asString, date(it["date"])))
        } ?: ReviewResponse.NotResponded,
    )

    /** The studio's local date-time, such as 2025-11-02T08:10:00. */
    private fun date(value: JsonElement) = Date.from(LocalDateTime.parse(value.asString).atZone(ZoneId.systemDefault()).toInstant())
}
