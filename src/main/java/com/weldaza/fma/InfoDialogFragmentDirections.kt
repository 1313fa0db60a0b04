/*
 * Builds the navigation action to the info dialog with its title, message, button titles and the
 * positive button's action id; callers get it only through the companion's factory, as a
 * NavDirections.
 */
package com.weldaza.fma

import android.os.Bundle
import androidx.navigation.NavDirections
import com.weldaza.fitbodybykrista.R

class InfoDialogFragmentDirections private constructor() {
    private data class ActionToInfoDialogFragment(
        val title: String?,
        val message: String?,
        val positiveButtonTitle: String?,
        val negativeButtonTitle: String?,
        val positiveButtonActionId: String?
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_to_infoDialogFragment

        /**
         * Each argument goes in with its own name as the key, and a null string is stored as null
         * rather than left out.
         */
        override fun getArguments(): Bundle = Bundle().apply {
            putString("title", title)
            putString("message", message)
            putString("positiveButtonTitle", positiveButtonTitle)
            putString("negativeButtonTitle", negativeButtonTitle)
            putString("positiveButtonActionId", positiveButtonActionId)
        }
    }

    companion object {
        fun actionToInfoDialogFragment(
            title: String?,
            message: String?,
            positiveButtonTitle: String?,
            negativeButtonTitle: String?,
            positiveButtonActionId: String?
        ): NavDirections = ActionToInfoDialogFragment(title, message, positiveButtonTitle, negativeButtonTitle, positiveButtonActionId)
    }
}
