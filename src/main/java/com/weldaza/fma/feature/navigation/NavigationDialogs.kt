/*
 * Opens two dialog destinations through the Navigation component. Each Fragment helper looks up
 * the fragment's NavController and hands off to the matching NavController extension. That
 * extension builds the generated Safe Args direction and navigates with it. Null titles, messages
 * and button values are passed through unchanged, so any defaults are left to the receiving
 * dialog. The extensions can be called directly wherever a NavController is already at hand.
 */
package com.weldaza.fma.feature.navigation

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.weldaza.fma.CallToCompleteProfileFragmentDirections
import com.weldaza.fma.InfoDialogFragmentDirections
import com.weldaza.fma.feature.profile.CallToCompleteProfileFragment

fun navigateToCallLocationDialogFromFragment(
    fragment: Fragment,
    title: String?,
    message: String?,
    action: CallToCompleteProfileFragment.Action
) {
    // findNavController throws if the fragment is not hosted inside a NavHostFragment.
    fragment.findNavController().navigateToCallLocationDialog(
        title = title,
        message = message,
        action = action
    )
}

fun NavController.navigateToCallLocationDialog(
    title: String?,
    message: String?,
    action: CallToCompleteProfileFragment.Action
) {
    // The action is resolved against the current destination, so that destination's graph must
    // contain this action.
    val direction = CallToCompleteProfileFragmentDirections.actionToCallLocationDialog(
        title,
        message,
        action
    )
    navigate(direction)
}

fun navigateToInfoDialogFromFragment(
    fragment: Fragment,
    title: String?,
    message: String?,
    positiveButtonTitle: String?,
    negativeButtonTitle: String?,
    positiveButtonActionId: String?
) {
    // Arguments are passed by position here, so their order must match navigateToInfoDialog's
    // parameters.
    fragment.findNavController().navigateToInfoDialog(
        title,
        message,
        positiveButtonTitle,
        negativeButtonTitle,
        positiveButtonActionId
    )
}

fun NavController.navigateToInfoDialog(
    title: String?,
    message: String?,
    positiveButtonTitle: String?,
    negativeButtonTitle: String?,
    positiveButtonActionId: String?
) {
    // positiveButtonActionId is passed to the dialog as a plain string, and nothing here checks
    // it.
    val direction = InfoDialogFragmentDirections.actionToInfoDialogFragment(
        title = title,
        message = message,
        positiveButtonTitle = positiveButtonTitle,
        negativeButtonTitle = negativeButtonTitle,
        positiveButtonActionId = positiveButtonActionId
    )
    navigate(direction)
}
