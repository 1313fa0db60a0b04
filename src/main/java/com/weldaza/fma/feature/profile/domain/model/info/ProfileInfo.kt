package com.weldaza.fma.feature.profile.domain.model.info

import com.weldaza.fma.model.Client

/** Whether the user is signed in, and their profile (client) at the studio's site when they have one. */
data class ProfileInfo(val isLoggedIn: Boolean, val client: Client?)
