/*
 * Shows the Profile tab from a SuspendedDataLoader that is given this fragment, which implements
 * NavigationLoadListener. Each onResume refreshes the loader. onLoaded then shows one of three
 * things: a sign-in prompt when signed out, a message with the studio's phone when signed in
 * without a client, or the client's name, email and details. A failed load shows the generic error
 * with a retry that refreshes again, and the edit button opens EditProfileActivity.
 */
package com.weldaza.fma.feature.profile

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import com.weldaza.fitbodybykrista.R
import com.weldaza.fma.databinding.EmptyMessageBinding
import com.weldaza.fma.feature.authentication.AuthenticationActivity
import com.weldaza.fma.feature.common.view.bindEmptyMessage
import com.weldaza.fma.feature.common.view.bindEmptyMessageWithAction
import com.weldaza.fma.feature.common.view.bindErrorMessage
import com.weldaza.fma.feature.navigation.presentation.listener.NavigationLoadListener
import com.weldaza.fma.feature.profile.presentation.formatter.formatDate
import com.weldaza.fma.presenters.SuspendedDataLoader
import com.weldaza.fma.views.fragments.BaseFragment
import org.koin.android.ext.android.get

/** The Profile tab: the signed-in user's profile at the studio, which they can edit; signed out, a way to sign in. */
class ProfileFragment : BaseFragment(), NavigationLoadListener {
    /**
     * Created on the first onResume; get() resolves its second argument from Koin.
     */
    private val loader by lazy { SuspendedDataLoader(this, get()) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_profile, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.profile_edit_button).setOnClickListener {
            startActivity(Intent(requireContext(), EditProfileActivity::class.java))
        }
    }

    // back from signing in or editing, the profile follows the session
    override fun onResume() {
        super.onResume()
        loader.refresh()
    }

    override fun onLoaded() {
        // Both callbacks return quietly when the view is gone, and onLoaded also returns when no
        // state is loaded yet.
        val view = view ?: return
        val info = loader.state ?: return
        val client = info.client
        // The profile content shows only for a loaded client; when signed out or without a client,
        // the empty panel takes its place.
        val empty = showEmpty(view, client == null)
        if (!info.isLoggedIn) {
            empty.bindEmptyMessageWithAction(getString(R.string.profile_logged_out_header), "", R.drawable.ic_profile_default, getString(R.string.sign_in)) {
                startActivity(Intent(requireContext(), AuthenticationActivity::class.java)
                    .putExtra(AuthenticationActivity.EXTRA_START_MODE, AuthenticationActivity.StartMode.SIGN_IN))
            }
        } else if (client == null) {
            // A missing contact or phone becomes an empty string inside the message.
            val phone = getFMAApplication().credentialsManager.contactInfo?.contact?.phone.orEmpty()
            empty.bindEmptyMessage(getString(R.string.profile_call_location, phone), "", R.drawable.ic_profile_default)
        } else with(client) {
            // Drops blank or null name parts, so there are no double spaces; for example "A",
            // null, "B" gives "A B".
            view.findViewById<TextView>(R.id.profile_name).text = listOf(firstName, middleName, lastName).filterNot { it.isNullOrBlank() }.joinToString(" ")
            view.findViewById<TextView>(R.id.profile_email).text = email
            // Joins the non-null parts of the address: for example city "X", state null, postal
            // code "1" and country "Y" give "X, 1, Y".
            val place = listOfNotNull(city, listOfNotNull(state, postalCode).joinToString(" "), country).joinToString(", ")
            // Blank entries are filtered out, so missing details leave no empty lines; the birth
            // date goes through formatDate.
            view.findViewById<TextView>(R.id.profile_details).text =
                listOfNotNull(mobilePhone, addressLine1, place, birthDate?.formatDate()).filterNot { it.isBlank() }.joinToString("\n")
        }
    }

    override fun onLoadFailed(e: Exception) {
        val view = view ?: return
        // The retry refreshes the same loader, so a success calls onLoaded again and hides the
        // panel.
        showEmpty(view, true).bindErrorMessage(getString(R.string.generic_error_message_header), getString(R.string.generic_error_message_sub_header)) {
            loader.refresh()
        }
    }

    /** Shows the message in place of the profile, or the profile. */
    private fun showEmpty(view: View, empty: Boolean): EmptyMessageBinding {
        // The content and the empty panel are toggled together so only one of them is visible.
        view.findViewById<View>(R.id.profile_content).isVisible = !empty
        return EmptyMessageBinding.bind(view.findViewById(R.id.profile_empty)).apply { root.isVisible = empty }
    }
}
