/*
 * Reads the provider and an optional title from its arguments and starts the provider sign-in
 * once, through the activity's result registry. It then follows the view model's state: success
 * ends the whole activity with RESULT_OK, cancelling pops back, and failure opens the error
 * dialog.
 */
package com.weldaza.fma.feature.login

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.mindbodyonline.connect.utils.OpenIdProvider
import com.weldaza.fitbodybykrista.R
import com.weldaza.fma.feature.login.domain.ThirdPartyAuthState
import org.koin.androidx.viewmodel.ext.android.viewModel

/** Signs in through the provider of its arguments, showing progress meanwhile. */
internal class ThirdPartyAuthFragment : Fragment(R.layout.loading_overlay) {

    private val viewModel: ThirdPartyAuthViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val provider = requireArguments().getSerializable("provider") as OpenIdProvider
        // Without a title, the activity keeps its current title.
        requireArguments().getString("title")?.let { activity?.title = it }
        // The error message names the provider by its enum name, lowercased with the first letter
        // raised, so FOO becomes Foo. Loading falls to else and changes nothing.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            when (state) {
                ThirdPartyAuthState.Succeeded -> activity?.run {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
                ThirdPartyAuthState.Cancelled -> findNavController().popBackStack()
                is ThirdPartyAuthState.Failed -> findNavController().navigate(
                    ThirdPartyAuthDirections.toError(
                        provider, getString(R.string.third_party_error_title),
                        getString(R.string.third_party_error_message, provider.name.lowercase().replaceFirstChar { it.uppercase() })
                    )
                )
                else -> Unit
            }
        }
        // Only on first creation, so a recreated fragment starts no second sign-in and just
        // observes the retained view model's state.
        if (savedInstanceState == null) {
            viewModel.launchThirdPartyLogin(provider, requireActivity().activityResultRegistry)
        }
    }
}
