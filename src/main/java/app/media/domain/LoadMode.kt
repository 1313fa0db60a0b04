/*
 * Chooses where data is loaded from: two singleton modes and a RemoteMode that carries a skipCache
 * flag. Separate RemoteMode instances are equal whenever their flags match, so they can be
 * compared with ==.
 */
package app.media.domain

sealed class LoadMode {
    object  OfflineMode : LoadMode()
    object  LocalMode : LoadMode()
    class  RemoteMode(val skipCache:Boolean = false) : LoadMode() {
        override fun equals(other: Any?): Boolean =
            when {
                this === other -> true
                other !is RemoteMode -> false
                else -> skipCache == other.skipCache
            }

        /**
         * Matches equals: the hash depends only on the flag.
         */
        override fun hashCode(): Int = if (skipCache) 1 else 0

        override fun toString(): String {
            return "Remote(skipCache=$skipCache)"
        }
    }

}
