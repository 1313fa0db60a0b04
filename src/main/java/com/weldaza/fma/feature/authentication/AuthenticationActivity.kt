package com.weldaza.fma.feature.authentication

import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import com.weldaza.fitbodybykrista.R
import com.weldaza.fma.feature.common.activity.BmaAppCompatActivity

/**
 * Hosts signing in and creating an account (res/navigation/authentication_nav.xml), opening on the screen of its
 * "launchMode" extra; a sign-in finishes it with RESULT_OK.
 */
class AuthenticationActivity : BmaAppCompatActivity() {
    /** The screen the activity opens on. */
    enum class StartMode { SIGN_IN, CREATE_ACCOUNT }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_authentication)
        val navController = (supportFragmentManager.findFragmentById(R.id.auth_nav_host) as NavHostFragment).navController
        val graph = navController.navInflater.inflate(R.navigation.authentication_nav)
        // An absent or different extra does not match CREATE_ACCOUNT and keeps the start
        // destination set in authentication_nav.
        if (intent.getSerializableExtra(EXTRA_START_MODE) == StartMode.CREATE_ACCOUNT) {
            // This is changed before setGraph, because the start destination is read when the
            // graph is set.
            graph.startDestination = R.id.createAccountFragment
        }
        // All intent extras, launchMode included, become the start destination's arguments.
        navController.setGraph(graph, intent.extras)
    }

    companion object {
        /**
         * Callers must use this constant, because the key is "launchMode", not the constant's
         * name.
         */
        const val EXTRA_START_MODE = "launchMode"
    }
}
