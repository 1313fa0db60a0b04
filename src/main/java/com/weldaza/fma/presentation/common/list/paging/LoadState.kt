package com.weldaza.fma.presentation.common.list.paging

/** Where the loading of a list (or of its next page) stands. */
sealed class LoadState {
    object Loading : LoadState()
    object Loaded : LoadState()
    /**
     * Not a data class, so two Errors are equal only when they are the same instance.
     */
    class Error(val error: Throwable) : LoadState()
}
