package com.weldaza.fma.feature.home.presentation.nextvisit

sealed class LoadResult {
    object Empty : LoadResult()
    data class Error(val error: Throwable) : LoadResult()
}
