/*
 * Drives the sign-in screen by wiring the email and password fields, the social provider buttons
 * and the links to LoginViewModel. It turns the view model's LiveData results into field errors,
 * message panels, navigation or a finished activity. A submit from the button or from the
 * keyboard's Done action is checked locally first, and only an empty error list reaches
 * viewModel.login. The loginResult observer then sends successes to handleLoginResult and failures
 * to handleLoginError, and both start by clearing field errors. The nested listener classes hold
 * the view binding and call back into the fragment's private methods, so they depend on the view
 * that created them.
 */
package com.weldaza.fma.feature.login

import android.app.Activity
import android.graphics.Paint
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.view.isGone
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.weldaza.fitbodybykrista.R
import com.weldaza.fma.core.data.remote.auth.LoginException
import com.weldaza.fma.schedule.AuthError
import com.weldaza.fma.coalesce.Resource
import com.weldaza.fma.core.util.browser.branded
import com.weldaza.fma.databinding.LoginFragmentBinding
import com.weldaza.fma.databinding.MessageLayoutBinding
import com.weldaza.fma.feature.common.view.doOnClick
import com.weldaza.fma.feature.login.result.LoginResultType
import com.weldaza.fma.feature.login.result.ValidationErrorType
import com.weldaza.fma.feature.login.presentation.LoginDialogs
import com.weldaza.fma.feature.login.presentation.param.MigrationParam
import com.weldaza.fma.shared.ui.toolbar.NavigationToolbarHelper
import com.weldaza.fma.util.ext.text.trimWhitespace
import com.google.android.material.snackbar.Snackbar
import com.mindbodyonline.connect.utils.OpenIdProvider
import org.koin.androidx.viewmodel.ext.android.viewModel

class LoginFragment : Fragment(R.layout.fragment_login) {

    private val viewModel: LoginViewModel by viewModel()

    private val args: LoginArgs by navArgs()

    /**
     * Kept as a lambda field so the unverified-email message action can call it with both
     * bindings. Each call starts a new resend request for the trimmed username and observes it
     * with the view lifecycle. On success it calls hideMessage without animation and shows a short
     * snackbar. On failure it only shows an error snackbar.
     */
    private val resendVerificationEmail: (LoginFragmentBinding, MessageLayoutBinding) -> Unit = { binding, messageLayoutBinding ->
        viewModel.resendVerificationEmail(readUsername(binding)).observe(viewLifecycleOwner, Observer { verificationResult ->
            when (verificationResult) {
                is Resource.CallSuccess -> {
                    LoginDialogs.hideMessage(messageLayoutBinding, animate = false)
                    Snackbar.make(binding.snackbarAnchor, R.string.login_email_sent, Snackbar.LENGTH_SHORT).show()
                }
                is Resource.CallFailure -> {
                    Snackbar.make(binding.snackbarAnchor, R.string.login_verification_email_error, Snackbar.LENGTH_SHORT).show()
                }
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = LoginFragmentBinding.bind(view)

        binding.toolbarInclude.appToolbar.title = getString(R.string.sign_in)
        NavigationToolbarHelper.setNavigationClickListener(binding.toolbarInclude.appToolbar) {
            activity?.finish()
        }

        // On success each button's visibility follows its provider flag, and its click opens the
        // social sign-in destination for that provider. On failure all three buttons are hidden.
        // Any other Resource state leaves visibility unchanged.
        viewModel.socialProviders.observe(viewLifecycleOwner) {
            if (it is Resource.CallSuccess) {
                val data = it.data
                binding.continueWithAppleButton.isGone = data.appleHidden
                binding.continueWithFacebookButton.isGone = data.facebookHidden
                binding.continueWithGoogleButton.isGone = data.googleHidden

                binding.continueWithAppleButton.doOnClick {
                    signInWithProvider(OpenIdProvider.APPLE)
                }

                binding.continueWithGoogleButton.doOnClick {
                    signInWithProvider(OpenIdProvider.GOOGLE)
                }

                binding.continueWithFacebookButton.doOnClick {
                    signInWithProvider(OpenIdProvider.FACEBOOK)
                }
            } else if (it is Resource.CallFailure) {
                binding.continueWithAppleButton.isGone = true
                binding.continueWithFacebookButton.isGone = true
                binding.continueWithGoogleButton.isGone = true
            }
        }

        // Observe when the results from login attempts are delivered
        viewModel.loginResult.observe(viewLifecycleOwner, LoginResultObserver(binding, this))

        // Pressing action button on the soft keyboard will trigger the sign in.
        binding.password.setOnEditorActionListener(EditorActionListener(binding, this))

        // Each field is validated when it loses focus, separately from the full check on submit.
        binding.username.onFocusChangeListener = UsernameFocusListener(binding, this)
        binding.password.onFocusChangeListener = PasswordFocusListener(binding, this)

        binding.signInButton.doOnClick(SubmitClickListener(binding, this))
        // ORs the underline flag into the existing paint flags, so flags already set on the text
        // are kept.
        binding.forgotPassword.paintFlags = binding.forgotPassword.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        binding.forgotPassword.doOnClick(
            {
                openForgotPasswordPage()
            })

        binding.createAccountButton.paintFlags = binding.createAccountButton.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        binding.createAccountButton.doOnClick({ navigateToCreateAccount() })

        // Prefills the email from the navigation argument, then starts with the loading overlay
        // hidden.
        binding.username.setText(args.username)

        setLoading(binding, false)
    }

    private fun clearErrors(binding: LoginFragmentBinding) {
        clearEmailError(binding)
        clearPasswordError(binding)
    }

    private fun clearPasswordError(binding: LoginFragmentBinding) {
        binding.passwordInputLayout.error = null
    }

    private fun clearEmailError(binding: LoginFragmentBinding) {
        binding.emailInputLayout.error = null
    }

    private fun readPassword(binding: LoginFragmentBinding): String {
        return binding.password.text.toString()
    }

    /**
     * The username is trimmed before validation, login and resend. The password is read exactly as
     * typed, so leading or trailing spaces in a password count.
     */
    private fun readUsername(binding: LoginFragmentBinding): String {
        return binding.username.text.toString().trim()
    }

    /**
     * Failure path of loginResult. A LoginException carries an AuthError that picks the response.
     * The migration cases leave the screen or open a dialog. The credential, lock, generic and
     * unverified cases fill the inline message panel. UnknownAuthError shows nothing. Any other
     * throwable goes to showThrowable. Every branch ends with the loading overlay hidden.
     */
    private fun handleLoginError(binding: LoginFragmentBinding, messageLayoutBinding: MessageLayoutBinding, error: Throwable) {
        clearErrors(binding)

        if (error is LoginException) {
            when (val entity = error.authError) {
                is AuthError.MigrationRequiredError -> {
                    navigateToMigration(entity)
                }
                is AuthError.ManualMigrationError -> {
                    showManualMigrationDialog()
                }
                is AuthError.InvalidCredentialsError -> {
                    LoginDialogs.showMessage(messageLayoutBinding, R.string.login_error_invalid_login_title, R.string.login_error_invalid_login)
                }
                AuthError.AccountLockedError -> {
                    LoginDialogs.showMessage(messageLayoutBinding, R.string.login_error_account_locked_title, R.string.login_error_account_locked)
                }
                is AuthError.GenericFailureError -> {
                    LoginDialogs.showMessage(messageLayoutBinding, R.string.generic_error_message_header, R.string.generic_error_message_sub_header)
                }
                AuthError.UnverifiedEmailError -> {
                    // The panel's action resends the verification email for whatever username is
                    // in the field when it is tapped.
                    LoginDialogs.showMessageWithAction(messageLayoutBinding, R.string.login_error_unverified_title, R.string.login_error_unverified_subhead, animate = false) {
                        resendVerificationEmail(binding, messageLayoutBinding)
                    }
                }
                AuthError.UnknownAuthError -> {
                }
            }
        } else {
            LoginDialogs.showThrowable(messageLayoutBinding, error)
        }

        setLoading(binding, false)
    }

    /**
     * Success path of loginResult. VALIDATION_SUCCESS shows the loading overlay.
     * AUTHORIZATION_SUCCESS hides it and finishes the activity with RESULT_OK. A null result or
     * any other type only clears the field errors.
     */
    private fun handleLoginResult(binding: LoginFragmentBinding, result: LoginResultType?) {
        clearErrors(binding)

        when (result) {
            LoginResultType.VALIDATION_SUCCESS -> {
                setLoading(binding, true)
            }
            LoginResultType.AUTHORIZATION_SUCCESS -> {
                setLoading(binding, false)
                finishWithSuccess()
            }
            else -> {
            }
        }
    }

    /**
     * Only the two presence errors map to a field. Any other ValidationErrorType is ignored here
     * and produces no visible message.
     */
    private fun showFieldError(binding: LoginFragmentBinding, result: ValidationErrorType) {
        when (result) {
            ValidationErrorType.ERROR_USERNAME_PRESENCE -> {
                binding.emailInputLayout.error = getString(R.string.validation_email_missing)
            }
            ValidationErrorType.ERROR_PASSWORD_PRESENCE -> {
                binding.passwordInputLayout.error = getString(R.string.validation_password_missing)
            }
            else -> {
            }
        }
    }

    /**
     * Does nothing when the fragment has no context. Otherwise it opens the view model's
     * forgot-password URL in a Custom Tab set up by branded.
     */
    private fun openForgotPasswordPage() {
        context?.let {
            CustomTabsIntent.Builder().run {
                branded(it)
                build().run {
                    launchUrl(it, viewModel.forgotPasswordUrl)
                }
            }
        }
    }

    private fun setLoading(binding: LoginFragmentBinding, isLoading: Boolean) {
        binding.loadingOverlay.root.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    /**
     * Copies the four migration values from the auth error into the MigrationParam sent to the
     * migration destination.
     */
    private fun navigateToMigration(entity: AuthError.MigrationRequiredError) {
        val action = LoginNavDirections.actionToMigration(
            MigrationParam(
                subscriberTokenId = entity.subscriberTokenId,
                clientId = entity.clientId,
                authKey = entity.authKey,
                key = entity.key
            )
        )
        findNavController().navigate(action)
    }

    private fun navigateToCreateAccount() {
        val action = LoginNavDirections.actionToCreateAccount()
        findNavController().navigate(action)
    }

    /**
     * Shared by the sign-in button and the keyboard Done action. For example, if validate returns
     * both presence errors, both fields show a message and no login request is sent.
     */
    private fun validateAndSubmit(binding: LoginFragmentBinding) {
        val errors = viewModel.validate(readUsername(binding), readPassword(binding))
        if (errors.isEmpty()) {
            submitLogin(binding, binding.messageLayout)
        } else {
            handleFieldErrors(binding, errors)
        }
    }

    /**
     * Calls hideMessage before the request so a panel from an earlier attempt is not left showing.
     */
    private fun submitLogin(binding: LoginFragmentBinding, messageLayoutBinding: MessageLayoutBinding) {
        LoginDialogs.hideMessage(messageLayoutBinding, animate = false)
        viewModel.login(readUsername(binding), readPassword(binding))
    }

    /**
     * Reports RESULT_OK to the activity, then finishes it. Nothing happens when the fragment has
     * no activity.
     */
    private fun finishWithSuccess() {
        activity?.let {
            it.setResult(Activity.RESULT_OK)
            it.finish()
        }
    }

    /**
     * Applies each error in list order, and an empty list changes nothing.
     */
    private fun handleFieldErrors(binding: LoginFragmentBinding, results: List<ValidationErrorType>) {
        for (result in results) {
            showFieldError(binding, result)
        }
    }

    /**
     * The positive button dismisses the dialog and opens account creation. Cancel, a back press or
     * an outside touch only closes it.
     */
    private fun showManualMigrationDialog() {
        context?.let {
            AlertDialog.Builder(it)
                .setMessage(getString(R.string.manual_migration_message))
                .setPositiveButton(R.string.create_account) { dialog, _ ->
                    dialog.dismiss()
                    navigateToCreateAccount()
                }
                .setCancelable(true)
                .setNegativeButton(R.string.cancel_button, null)
                .create()
                .show()
        }
    }

    /**
     * Passes the sign-in title string along with the provider to the social sign-in destination.
     */
    private fun signInWithProvider(provider: OpenIdProvider) {
        findNavController().navigate(LoginNavDirections.actionToSocialSignIn(provider, getString(R.string.sign_in)))
    }

    private class UsernameFocusListener(
        private val binding: LoginFragmentBinding,
        private val fragment: LoginFragment,
    ) : View.OnFocusChangeListener {
        /**
         * Gaining focus only clears the email error. Losing focus runs trimWhitespace on the text,
         * clears the error, and shows whatever validateUsername returns for the trimmed value.
         */
        override fun onFocusChange(view: View?, hasFocus: Boolean) {
            if (hasFocus) {
                fragment.clearEmailError(binding)
            } else {
                binding.username.text?.trimWhitespace()
                fragment.clearEmailError(binding)
                fragment.handleFieldErrors(binding, fragment.viewModel.validateUsername(fragment.readUsername(binding)))
            }
        }
    }

    private class PasswordFocusListener(
        private val binding: LoginFragmentBinding,
        private val fragment: LoginFragment,
    ) : View.OnFocusChangeListener {
        /**
         * Follows the same pattern for the password, which goes to validatePassword untrimmed.
         */
        override fun onFocusChange(view: View?, hasFocus: Boolean) {
            if (hasFocus) {
                fragment.clearPasswordError(binding)
            } else {
                fragment.clearPasswordError(binding)
                fragment.handleFieldErrors(binding, fragment.viewModel.validatePassword(fragment.readPassword(binding)))
            }
        }
    }

    private class EditorActionListener(
        private val binding: LoginFragmentBinding,
        private val fragment: LoginFragment,
    ) : TextView.OnEditorActionListener {
        /**
         * Returns true only for IME_ACTION_DONE, which consumes the action after submitting. Other
         * actions return false so the framework handles them.
         */
        override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                fragment.validateAndSubmit(binding)
                return true
            }
            return false
        }
    }

    private class SubmitClickListener(
        private val binding: LoginFragmentBinding,
        private val fragment: LoginFragment,
    ) : (View) -> Unit {
        override fun invoke(view: View) {
            fragment.validateAndSubmit(binding)
        }
    }

    /**
     * Handles each loginResult emission. CallSuccess data goes to handleLoginResult, and
     * CallFailure errors go to handleLoginError with the screen's message panel. Other Resource
     * states are ignored.
     */
    private class LoginResultObserver(
        private val binding: LoginFragmentBinding,
        private val fragment: LoginFragment,
    ) : Observer<Resource<LoginResultType>> {
        override fun onChanged(resource: Resource<LoginResultType>) {
            when (resource) {
                is Resource.CallSuccess -> fragment.handleLoginResult(binding, resource.data)
                is Resource.CallFailure -> fragment.handleLoginError(binding, binding.messageLayout, resource.error)
            }
        }
    }
}
