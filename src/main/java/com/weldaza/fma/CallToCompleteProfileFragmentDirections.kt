/*
 * Builds the navigation action to the location dialog, carrying a title, a message and the Action
 * to take; callers get it only from the companion's factory, as a NavDirections.
 */
package com.weldaza.fma

import android.os.Bundle
import androidx.navigation.NavDirections
import com.weldaza.fitbodybykrista.R
import com.weldaza.fma.feature.profile.CallToCompleteProfileFragment

class CallToCompleteProfileFragmentDirections private constructor() {
    private data class ActionToCallLocationDialog(
        val title: String?,
        val message: String?,
        val action: CallToCompleteProfileFragment.Action
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_to_callLocationDialog

        override fun getArguments(): Bundle = Bundle().apply {
            putString("title", title)
            putString("message", message)
            // putSerializable stores the Action as a Serializable; title and message may be null.
            putSerializable("action", action)
        }
    }

    companion object {
        fun actionToCallLocationDialog(title: String?, message: String?, action: CallToCompleteProfileFragment.Action): NavDirections =
            ActionToCallLocationDialog(title, message, action)
    }
}
