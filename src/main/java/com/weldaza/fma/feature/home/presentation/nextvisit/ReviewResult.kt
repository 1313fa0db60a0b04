package com.weldaza.fma.feature.home.presentation.nextvisit

sealed class ReviewResult {
    object Idle : ReviewResult()
    object Loading : ReviewResult()
    data class Error(val error : Throwable) : ReviewResult()
}
