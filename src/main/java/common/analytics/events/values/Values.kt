/*
 * Fixed text values for analytics events: the operation status labels and the provider key.
 */
package common.analytics.events.values

object Status {
    fun started() = "Started"
    fun succeeded() = "Succeeded"
    fun cancelledOrFailed() = "Cancelled or failed"
}

object ThirdPartyEvent {
    fun provider() = "Provider"
}
