package com.weldaza.fma.analytics

import android.content.Context
import timber.log.Timber

/**
 * The app's analytics events. Stand-in for the analytics service (not available here): events are logged with the
 * identity they belong to.
 */
class Analytics private constructor() {
    /**
     * Null until identify runs, so earlier events are logged with null.
     */
    private var ownerId: Int? = null

    fun track(event: String) {
        Timber.i("Analytics[%s]: %s", ownerId, event)
    }

    @JvmOverloads
    fun logEvent(event: String, params: Map<String, Any?> = emptyMap()) {
        Timber.i("Analytics[%s]: %s %s", ownerId, event, params)
    }

    /**
     * Same as logEvent with explicit params.
     */
    fun trackEvent(event: String, params: Map<String, Any?>) = logEvent(event, params)

    companion object {
        private val instance = Analytics()

        // Both accessors return the same single instance.
        @JvmStatic
        fun instance() = instance

        @JvmStatic
        fun getInstance() = instance

        /** Ties the events that follow to the branded app's owner. */
        @JvmStatic
        fun identify(context: Context, ownerId: Int) {
            // The last call wins for every event that follows.
            instance.ownerId = ownerId
        }
    }
}
