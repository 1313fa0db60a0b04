/*
 * Models the player's state as four subclasses, each keeping the playWhenReady flag it was built
 * with. Only ReadyState can report isPlaying as true, and only when playWhenReady is set. Equality
 * holds only within the same subclass with the same flag. The base class does not store its
 * constructor argument; each subclass declares its own playWhenReady property.
 */
package app.media.domain

sealed class PlaybackState(playWhenReady: Boolean) {
    abstract fun isPlaying():Boolean
    /**
     * Never playing, even when playWhenReady is true, because media is still loading.
     */
    class BufferingState(val playWhenReady : Boolean) : PlaybackState(playWhenReady) {
        override fun isPlaying(): Boolean = false

        override fun toString(): String {
            return "Buffering and playWhenReady = $playWhenReady. isPlaying() = ${isPlaying()}"
        }

        override fun equals(other: Any?): Boolean =
            when {
                this === other -> true
                other !is BufferingState -> false
                else -> playWhenReady == other.playWhenReady
            }

        /**
         * Buffering(true) and Ready(true) share hash 1 but stay unequal, because equals also
         * checks the subclass.
         */
        override fun hashCode(): Int = if (playWhenReady) 1 else 0

    }
    class ReadyState(val playWhenReady: Boolean) : PlaybackState(playWhenReady) {
        /**
         * Ready(true) plays; Ready(false) is paused but ready.
         */
        override fun isPlaying(): Boolean = playWhenReady

        override fun toString(): String {
            return "Ready and playWhenReady = $playWhenReady. isPlaying() = ${isPlaying()}"
        }

        override fun equals(other: Any?): Boolean =
            when {
                this === other -> true
                other !is ReadyState -> false
                else -> playWhenReady == other.playWhenReady
            }

        override fun hashCode(): Int = if (playWhenReady) 1 else 0
    }

    /**
     * Playback has finished, so isPlaying is false whatever the flag says.
     */
    class EndedState(val playWhenReady: Boolean) : PlaybackState(playWhenReady) {
        override fun isPlaying(): Boolean = false

        override fun toString(): String {
            return "Ended and playWhenReady = $playWhenReady. isPlaying() = ${isPlaying()}"
        }

        override fun equals(other: Any?): Boolean =
            when {
                this === other -> true
                other !is EndedState -> false
                else -> playWhenReady == other.playWhenReady
            }

        override fun hashCode(): Int = if (playWhenReady) 1 else 0
    }

    /**
     * Idle reports not playing regardless of the flag.
     */
    class IdleState(val playWhenReady: Boolean) : PlaybackState(playWhenReady) {
        override fun isPlaying(): Boolean = false

        override fun toString(): String {
            return "Idle and playWhenReady = $playWhenReady. isPlaying() = ${isPlaying()}"
        }

        override fun equals(other: Any?): Boolean =
            when {
                this === other -> true
                other !is IdleState -> false
                else -> playWhenReady == other.playWhenReady
            }

        override fun hashCode(): Int = if (playWhenReady) 1 else 0
    }
}
