package com.weldaza.fma.feature.login

import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.lifecycle.Observer
import com.weldaza.fma.coalesce.Resource
import com.weldaza.fma.databinding.LoginFragmentBinding
import com.weldaza.fma.feature.login.result.LoginResultType
import com.weldaza.fma.util.ext.text.trimWhitespace

internal class LoginFragment {

    private class UsernameFocusListener(
        private val binding: LoginFragmentBinding,
        private val fragment: LoginFragment,
    ) : View.OnFocusChangeListener {
        override fun onFocusChange(view: View?, hasFocus: Boolean) {
            if (!hasFocus) {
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
        override fun onFocusChange(view: View?, hasFocus: Boolean) {
            if (!hasFocus) {
                fragment.clearPasswordError(binding)
                fragment.handleFieldErrors(binding, fragment.viewModel.validatePassword(fragment.readPassword(binding)))
            }
        }
    }

    private class EditorActionListener(
        private val binding: LoginFragmentBinding,
        private val fragment: LoginFragment,
    ) : TextView.OnEditorActionListener {
        override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                fragment.submitLogin(binding, binding.messageLayout)
            }
            return false
        }
    }

    private class SubmitClickListener(
        private val binding: LoginFragmentBinding,
        private val fragment: LoginFragment,
    ) : (View) -> Unit {
        override fun invoke(view: View) {
            fragment.submitLogin(binding, binding.messageLayout)
        }
    }

    private class LoginResultObserver(
        private val binding: LoginFragmentBinding,
        private val fragment: LoginFragment,
    ) : Observer<Resource<LoginResultType>> {
        override fun onChanged(resource: Resource<LoginResultType>) {
            when (resource) {
                is Resource.CallSuccess -> fragment.handleLoginResult(binding, resource.value)
                is Resource.CallFailure -> fragment.handleLoginError(binding, binding.messageLayout, resource.value)
            }
        }
    }
}
