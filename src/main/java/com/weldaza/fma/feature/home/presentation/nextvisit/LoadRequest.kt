package com.weldaza.fma.feature.home.presentation.nextvisit

sealed class LoadRequest {
    object Idle : LoadRequest()
    data class Requested(val isLate: Boolean) : LoadRequest()
    data class Error(val error: Throwable) : LoadRequest()
}
