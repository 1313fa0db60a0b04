package common.tracking.operation.status

/** How the last request of a kind ended. */
class OperationStatus private constructor(val succeeded: Boolean) {
    /**
     * Each call makes a new instance and there is no equals, so compare by succeeded, never by
     * identity.
     */
    companion object {
        @JvmStatic
        fun success() = OperationStatus(true)

        @JvmStatic
        fun failure() = OperationStatus(false)
    }
}
