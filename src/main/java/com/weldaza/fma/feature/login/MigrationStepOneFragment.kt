/*
 * Loads the account behind a migration key and shows it as a message with a continue action, or
 * shows an error with a retry. The MigrationParam arrives under "param" from
 * LoginNavDirections.actionToMigration. Continuing passes the loaded MigrationUser to step two
 * under "user".
 */
package com.weldaza.fma.feature.login

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.weldaza.fitbodybykrista.R
import com.weldaza.fma.coalesce.Resource
import com.weldaza.fma.databinding.EmptyMessageBinding
import com.weldaza.fma.feature.common.view.bindEmptyMessageWithAction
import com.weldaza.fma.feature.common.view.bindErrorMessage
import com.weldaza.fma.feature.login.presentation.param.MigrationParam
import org.koin.androidx.viewmodel.ext.android.viewModel

/** The account a sign-in found to need migrating: who it is, and on to choosing its new password. */
internal class MigrationStepOneFragment : Fragment(R.layout.empty_message) {

    private val viewModel: MigrationViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showAccount(EmptyMessageBinding.bind(view))
    }

    private fun showAccount(binding: EmptyMessageBinding) {
        // Each call gets a fresh LiveData from the view model, so a retry runs the request again.
        // States other than success and failure leave the view unchanged.
        viewModel.migrationUser(requireArguments().getSerializable("param") as MigrationParam).observe(viewLifecycleOwner) { user ->
            when (user) {
                is Resource.CallSuccess -> binding.bindEmptyMessageWithAction(
                    getString(R.string.migration_message),
                    getString(R.string.migration_account, user.data.firstName, user.data.lastName, user.data.email),
                    android.R.drawable.ic_dialog_info, getString(R.string.migration_continue)
                ) { findNavController().navigate(R.id.action_migrationStepOneFragment_to_migrationStepTwoFragment, bundleOf("user" to user.data)) }
                is Resource.CallFailure -> binding.bindErrorMessage(
                    getString(R.string.generic_error_message_header), getString(R.string.generic_error_message)
                ) { showAccount(binding) }
            }
        }
    }
}
