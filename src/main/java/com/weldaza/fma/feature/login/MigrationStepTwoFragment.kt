/*
 * Second step of account migration: the user confirms an email and picks a password, and the Done
 * button sends these to MigrationViewModel.migrate along with the name and country from the
 * navigation argument. Inputs are checked both by the password view's own validate and by the view
 * model, and the request is sent only when both pass, with the loading overlay shown. A successful
 * result opens a confirm dialog whose confirmation navigates on with the email. A failure shows a
 * generic alert. The binding exists from the end of onViewCreated until onDestroyView, and every
 * access goes through safe calls.
 */
package com.weldaza.fma.feature.login

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.weldaza.fitbodybykrista.R
import com.weldaza.fma.coalesce.Resource
import com.weldaza.fma.databinding.MigrationStepTwoBinding
import com.weldaza.fma.feature.authentication.ConfirmDialogFragment
import com.weldaza.fma.feature.authentication.domain.IdentityUser
import com.weldaza.fma.feature.authentication.domain.InvalidParameter
import com.weldaza.fma.feature.authentication.presentation.mapper.messageFor
import com.weldaza.fma.feature.common.view.doOnClick
import com.weldaza.fma.feature.login.interactor.param.MigrateUserParam
import com.weldaza.fma.shared.ui.toolbar.NavigationToolbarHelper
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class MigrationStepTwoFragment : Fragment(R.layout.fragment_migration_step_two) {

    companion object {
        private val TAG: String? = MigrationStepTwoFragment::class.java.name
    }

    val args: MigrationStepTwoFragmentArgs by navArgs()

    private val viewModel: MigrationViewModel by viewModel()

    /**
     * Set to null in onDestroyView. While it is null, the helpers skip every view access.
     */
    private var binding: MigrationStepTwoBinding? = null

    private fun clearEmailError() {
        binding?.emailLayout?.error = null
    }

    private fun onEmailEdited() {
        clearEmailError()
    }

    /**
     * Email and password are read from the fields at call time. Name and country code come
     * unchanged from the user in the arguments.
     */
    private fun buildRequest(): MigrateUserParam = MigrateUserParam(
        email = binding?.email?.text.toString(),
        password = binding?.passwordView?.passwordText.toString(),
        firstName = args.user.firstName,
        lastName = args.user.lastName,
        countryCode = args.user.countryCode
    )

    private fun showGenericError() {
        val ctx = context ?: return
        AlertDialog.Builder(ctx)
            .setTitle(R.string.generic_error_message_header)
            .setMessage(R.string.generic_error_message)
            .setPositiveButton(android.R.string.ok, null)
            .create()
            .show()
    }

    private fun showConfirmDialog() {
        ConfirmDialogFragment.create(binding?.email?.text.toString())
            .apply {
                // The destination gets the email text read when the user confirms, not when the
                // dialog was opened.
                setOnConfirm {
                    findNavController().navigate(
                        MigrationStepTwoDirections.toConfirm(binding?.email?.text.toString())
                    )
                }
            }
            .show(childFragmentManager, TAG)
    }

    /**
     * passwordView.validate runs first and is compared with true, so a missing binding counts as
     * invalid. Both that check and viewModel.validate must pass. View-model errors are shown
     * before the method returns.
     */
    private fun validateInputs(): Boolean {
        clearEmailError()
        val passwordValid = binding?.passwordView?.validate() == true
        val errors = viewModel.validate(
            binding?.email?.text.toString(),
            binding?.passwordView?.passwordText.toString()
        )
        errors.forEach { handleValidationError(it) }
        return errors.isEmpty() && passwordValid
    }

    /**
     * Only MissingField and EmailInvalid are shown, both on the email field. Other parameters are
     * ignored, and nothing happens without a context.
     */
    private fun handleValidationError(error: InvalidParameter) {
        val ctx = context ?: return
        when (error) {
            is InvalidParameter.MissingField,
            is InvalidParameter.EmailInvalid -> binding?.emailLayout?.error = error.messageFor(ctx)
            else -> Unit
        }
    }

    private fun showLoading(show: Boolean) {
        binding?.loadingOverlay?.progressOverlay?.isVisible = show
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val b = MigrationStepTwoBinding.bind(view)
        NavigationToolbarHelper.setup(b.appToolbar.appToolbar, findNavController())
        // The email is prefilled before the text watcher is added, so the prefill does not trigger
        // onEmailEdited.
        b.email.setText(args.user.email)
        b.doneButton.doOnClick {
            if (validateInputs()) {
                showLoading(true)
                viewModel.migrate(buildRequest()).observe(
                    viewLifecycleOwner,
                    object : Observer<Resource<IdentityUser>> {
                        // Each emission hides the overlay first. States other than success or
                        // failure only hide it.
                        override fun onChanged(resource: Resource<IdentityUser>) {
                            showLoading(false)
                            when (resource) {
                                is Resource.CallSuccess -> showConfirmDialog()
                                is Resource.CallFailure -> showGenericError()
                            }
                        }
                    }
                )
            }
        }
        b.email.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    onEmailEdited()
                }
            }
        )
        // Assigned last. The click listener and text watcher use it only when they fire, which is
        // after this point.
        binding = b
    }

}
