package com.weldaza.fma.feature.book.domain.usecase.request

/** Checks the client in to their visit [visitId] at the site [siteId]. */
data class CheckInRequest(val siteId: String, val visitId: Long)
