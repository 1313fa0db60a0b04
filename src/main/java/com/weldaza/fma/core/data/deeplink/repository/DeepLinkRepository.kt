package com.weldaza.fma.core.data.deeplink.repository

import android.content.Context
import android.net.Uri
import com.weldaza.fitbodybykrista.R

/** Builds the app's deep links. */
class DeepLinkRepository(private val context: Context) {
    /** The link that opens the review of the visit [eventId]. */
    fun build(eventId: Long): Uri = Uri.Builder()
        .scheme(context.getString(R.string.deep_link_scheme))
        .authority("review")
        .appendQueryParameter("eventId", eventId.toString())
        .build()

    /** The link to the studio's schedule, which the home tab's booking actions open. */
    fun getDeepLink(): Uri = Uri.Builder().scheme(context.getString(R.string.deep_link_scheme)).authority("book").build()

    /**
     * Returns the same link as getDeepLink; nothing is consumed.
     */
    fun takeDeepLink(): Uri = getDeepLink()
}
