/*
 * Builds the sign-in graph's directions by pairing an action id with an argument bundle, and reads
 * bundles back into typed arguments by the same string keys. Writers and readers must agree:
 * "param" is read by MigrationStepOneFragment, "user" by MigrationStepTwoFragmentArgs, "provider"
 * and "title" by ThirdPartyAuthFragment, and "username" by LoginArgs.
 */
package com.weldaza.fma.feature.login

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavArgs
import androidx.navigation.NavDirections
import com.mindbodyonline.connect.utils.OpenIdProvider
import com.weldaza.fitbodybykrista.R
import com.weldaza.fma.feature.login.presentation.param.MigrationParam
import com.weldaza.fma.feature.login.presentation.param.MigrationUser
import java.util.UUID

// The arguments and actions of the sign-in graph (res/navigation/authentication_nav.xml).

private class Directions(private val actionId: Int, private val arguments: Bundle) : NavDirections {
    /**
     * Returns the id and bundle exactly as given; the graph decides where the action leads.
     */
    override fun getActionId() = actionId
    override fun getArguments() = arguments
}

data class LoginArgs(val username: String?) : NavArgs {
    companion object {
        /**
         * A missing "username" gives null rather than failing.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle) = LoginArgs(bundle.getString("username"))
    }
}

object LoginNavDirections {
    fun actionToMigration(param: MigrationParam): NavDirections =
        Directions(R.id.action_loginFragment_to_migrationStepOneFragment, bundleOf("param" to param))

    fun actionToCreateAccount(): NavDirections = Directions(R.id.action_loginFragment_to_createAccountFragment, Bundle())

    fun actionToSocialSignIn(provider: OpenIdProvider, title: String): NavDirections =
        Directions(R.id.action_loginFragment_to_thirdPartyAuthFragment, bundleOf("provider" to provider, "title" to title))
}

data class MigrationStepTwoFragmentArgs(val user: MigrationUser) : NavArgs {
    companion object {
        /**
         * The cast fails on a bundle without "user"; MigrationStepOneFragment sets that key when
         * it navigates here.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle) = MigrationStepTwoFragmentArgs(bundle.getSerializable("user") as MigrationUser)
    }
}

/**
 * The email goes under "username", the key LoginArgs reads.
 */
object MigrationStepTwoDirections {
    /** Back to signing in, as the account's email. */
    fun toConfirm(email: String): NavDirections = Directions(R.id.action_to_confirm, bundleOf("username" to email))
}

data class ThirdPartyAuthErrorDialogFragmentArgs(val provider: OpenIdProvider, val title: String?, val message: String?) : NavArgs {
    companion object {
        /**
         * Title and message may be absent, but provider must be present for the cast to succeed.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle) = ThirdPartyAuthErrorDialogFragmentArgs(
            bundle.getSerializable("provider") as OpenIdProvider, bundle.getString("title"), bundle.getString("message"))
    }
}

object ThirdPartyAuthDirections {
    fun toError(provider: OpenIdProvider, title: String, message: String): NavDirections = Directions(
        R.id.action_thirdPartyAuthFragment_to_thirdPartyAuthErrorDialog,
        bundleOf("provider" to provider, "title" to title, "message" to message)
    )

    fun toRetry(provider: OpenIdProvider, token: String): NavDirections =
        Directions(R.id.action_to_retry, bundleOf("provider" to provider, "token" to token))
}

/** Another try of a third-party sign-in; [token] tells the tries apart. */
data class ThirdPartyAuthRetry(val provider: OpenIdProvider, val token: String) {
    companion object {
        /**
         * Each call draws a new random UUID, so two retries for the same provider compare unequal.
         */
        fun from(provider: OpenIdProvider) = ThirdPartyAuthRetry(provider, UUID.randomUUID().toString())
    }
}
