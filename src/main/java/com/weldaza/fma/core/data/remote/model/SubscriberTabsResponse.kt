/*
 * Wraps the list of tabs in a response. Equality is ordered list equality over
 * SubscriberTab.equals, and a null list differs from an empty one while hashing to 0.
 */
package com.weldaza.fma.core.data.remote.model

import com.google.gson.annotations.SerializedName

class SubscriberTabsResponse {

    @SerializedName(value = "Tabs")
    var tabs: List<SubscriberTab>? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SubscriberTabsResponse) return false

        if (tabs != other.tabs) return false

        return true
    }

    override fun hashCode(): Int {
        return tabs?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "SubscriberTabsResponse(tabs=$tabs)"
    }


}
