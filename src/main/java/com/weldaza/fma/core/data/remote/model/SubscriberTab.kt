/*
 * Holds one tab definition parsed by Gson from PascalCase keys, and compares and hashes by content
 * across all eight properties.
 */
package com.weldaza.fma.core.data.remote.model

import com.google.gson.annotations.SerializedName

class SubscriberTab {

    /**
     * Primitive fields keep 0 or false when their key is missing, so an absent TabId cannot be
     * told apart from a real 0.
     */
    @SerializedName("TabId")
    var tabId: Int = 0
        private set

    @SerializedName("ConsumerModeName")
    var consumerModeName: String? = null
        private set

    @SerializedName("SortOrder")
    var sortOrder: Int = 0
        private set

    @SerializedName("IsReservation")
    var isReservation: Boolean = false
        private set

    @SerializedName("IsEnrollment")
    var isEnrollment: Boolean = false
        private set

    @SerializedName("IsAppointment")
    var isAppointment: Boolean = false
        private set

    @SerializedName("TypeGroupIds")
    var typeGroupIds: List<Int>? = null
        private set

    @SerializedName("TabData")
    var tabData: String? = null
        private set


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SubscriberTab) return false

        if (tabId != other.tabId) return false
        if (consumerModeName != other.consumerModeName) return false
        if (sortOrder != other.sortOrder) return false
        if (isReservation != other.isReservation) return false
        if (isEnrollment != other.isEnrollment) return false
        if (isAppointment != other.isAppointment) return false
        // List equality is ordered, so typeGroupIds of [1, 2] and [2, 1] make two tabs unequal.
        if (typeGroupIds != other.typeGroupIds) return false
        if (tabData != other.tabData) return false

        return true
    }

    /**
     * Booleans add 1 or 0 instead of Boolean.hashCode, which still agrees with equals. With every
     * field at its default the result is 0.
     */
    override fun hashCode(): Int {
        var result = tabId
        result = (31)*result + (consumerModeName?.hashCode() ?: 0)
        result = (31)*result + sortOrder
        result = (31)*result + (if (isReservation) 1 else 0)
        result = (31)*result + (if (isEnrollment) 1 else 0)
        result = (31)*result + (if (isAppointment) 1 else 0)
        result = (31)*result + (typeGroupIds?.hashCode() ?: 0)
        result = (31)*result + (tabData?.hashCode() ?: 0)
        return result
    }

    /**
     * The labels name and groupIds stand for consumerModeName and typeGroupIds.
     */
    override fun toString(): String {
        return "SubscriberTab(tabId=$tabId, name=$consumerModeName, sortOrder=$sortOrder, isReservation=$isReservation, " +
                "isEnrollment=$isEnrollment, isAppointment=$isAppointment, groupIds=$typeGroupIds, tabData=$tabData)"
    }


}
