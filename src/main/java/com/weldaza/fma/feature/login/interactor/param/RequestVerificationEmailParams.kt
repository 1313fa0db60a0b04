package com.weldaza.fma.feature.login.interactor.param

internal data class RequestVerificationEmailParams(val email: String)
