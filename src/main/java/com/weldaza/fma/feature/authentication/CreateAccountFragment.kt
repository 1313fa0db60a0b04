/*
 * Creates an account from the fragment_migration_step_two form. It shows the name fields and
 * checks names, email and password locally before it calls migrate on the MigrationViewModel. Each
 * result hides the loading overlay. It then opens a ConfirmDialogFragment that navigates with
 * toConfirm(email), or shows a field error or a generic error dialog.
 */
package com.weldaza.fma.feature.authentication

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.google.android.material.textfield.TextInputLayout
import com.weldaza.fitbodybykrista.R
import com.weldaza.fma.coalesce.Resource
import com.weldaza.fma.databinding.MigrationStepTwoBinding
import com.weldaza.fma.feature.authentication.domain.AccountError
import com.weldaza.fma.feature.authentication.domain.InvalidParameter
import com.weldaza.fma.feature.authentication.domain.exception.AccountException
import com.weldaza.fma.feature.authentication.presentation.mapper.messageFor
import com.weldaza.fma.feature.common.view.doOnClick
import com.weldaza.fma.feature.login.MigrationStepTwoDirections
import com.weldaza.fma.feature.login.MigrationViewModel
import com.weldaza.fma.feature.login.interactor.param.MigrateUserParam
import com.weldaza.fma.shared.ui.toolbar.NavigationToolbarHelper
import java.util.Locale
import org.koin.androidx.viewmodel.ext.android.viewModel

/** Creates an account with the identity service (the migration form with names), then goes on to signing in. */
internal class CreateAccountFragment : Fragment(R.layout.fragment_migration_step_two) {

    /**
     * Koin's viewModel delegate, so the instance lives in the fragment's ViewModelStore and
     * survives configuration changes.
     */
    private val viewModel: MigrationViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val b = MigrationStepTwoBinding.bind(view)
        NavigationToolbarHelper.setup(b.appToolbar.appToolbar, findNavController())
        // First name, then last name: the destructuring below takes the values in this order.
        val names = listOf<TextInputLayout>(view.findViewById(R.id.first_name_layout), view.findViewById(R.id.last_name_layout))
        names.forEach { it.isVisible = true }
        b.doneButton.setText(R.string.create_account)
        b.doneButton.doOnClick {
            // Blank names get the missing-field error and filled ones lose theirs, on every press
            // of the button.
            names.forEach { it.error = if (it.editText?.text.isNullOrBlank()) getString(R.string.validation_field_missing) else null }
            val email = b.email.text.toString().trim()
            // Password errors are filtered out, which leaves only email errors for emailLayout;
            // passwordView.validate() checks the password.
            val errors = viewModel.validate(email, b.passwordView.passwordText).filterNot { it is InvalidParameter.PasswordInvalid }
            b.emailLayout.error = errors.firstOrNull()?.messageFor(requireContext())
            // passwordView.validate() is evaluated first, so it runs even when other fields
            // already failed; any failure stops before the request.
            if (!b.passwordView.validate() || errors.isNotEmpty() || names.any { it.error != null }) return@doOnClick
            b.loadingOverlay.root.isVisible = true
            val (first, last) = names.map { it.editText?.text.toString().trim() }
            viewModel.migrate(MigrateUserParam(email, b.passwordView.passwordText, first, last, Locale.getDefault().country))
                .observe(viewLifecycleOwner) { result ->
                    b.loadingOverlay.root.isVisible = false
                    // Non-null only for a CallFailure carrying an AccountException whose error is
                    // InvalidFieldsError.
                    val invalid = ((result as? Resource.CallFailure)?.error as? AccountException)?.error as? AccountError.InvalidFieldsError
                    when {
                        result is Resource.CallSuccess -> ConfirmDialogFragment.create(email).apply {
                            setOnConfirm { findNavController().navigate(MigrationStepTwoDirections.toConfirm(email)) }
                        }.show(childFragmentManager, null)
                        // The first invalid parameter's message goes on the email field, whichever
                        // field it names.
                        invalid != null -> b.emailLayout.error = invalid.invalidParameters.first().messageFor(requireContext())
                        else -> AlertDialog.Builder(requireContext()).setMessage(R.string.generic_error_message)
                            .setPositiveButton(android.R.string.ok, null).show()
                    }
                }
        }
    }
}
