package com.weldaza.fma.feature.profile.domain.model

/** Asks for the signed-in user; [refresh] fetches it again rather than reading the session's. */
data class UserInfoRequest(val refresh: Boolean)
