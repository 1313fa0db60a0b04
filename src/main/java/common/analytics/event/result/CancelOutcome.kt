package common.analytics.event.result

/** How a cancellation the client asked for ended, as the analytics events report it. */
class CancelOutcome private constructor(val succeeded: Boolean) {
    /**
     * These strings are the values the events report, so changing them changes the reported data.
     */
    override fun toString() = if (succeeded) "success" else "failure"

    companion object {
        @JvmStatic
        fun success() = CancelOutcome(true)

        @JvmStatic
        fun failure() = CancelOutcome(false)
    }
}
