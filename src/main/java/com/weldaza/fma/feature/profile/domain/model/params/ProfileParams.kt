package com.weldaza.fma.feature.profile.domain.model.params

/** Asks for the signed-in user's profile; [retry] tries the request once more when it fails. */
data class ProfileParams(val retry: Boolean) {
    companion object {
        /**
         * Static for Java callers. The default retries once.
         */
        @JvmStatic
        fun createDefault() = ProfileParams(retry = true)
    }
}
