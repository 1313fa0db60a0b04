package com.weldaza.fma.feature.authentication

import com.weldaza.fma.feature.common.activity.BmaAppCompatActivity

/** Hosts signing in and creating an account; its screens come with the sign-in work, not in this build yet. */
class AuthenticationActivity : BmaAppCompatActivity() {
    /** The screen the activity opens on. */
    enum class StartMode { SIGN_IN, CREATE_ACCOUNT }
}
