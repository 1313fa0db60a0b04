/*
 * Holds the info dialog's navigation arguments, all optional strings read by key in fromBundle; a
 * null button title leaves that button out, and a null action id means the positive button
 * navigates nowhere.
 */
package com.weldaza.fma.feature.book

import android.os.Bundle
import androidx.navigation.NavArgs

data class InfoDialogFragmentArgs(
    val title: String?,
    val message: String?,
    val positiveButtonTitle: String?,
    val negativeButtonTitle: String?,
    val positiveButtonActionId: String?
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = InfoDialogFragmentArgs(
            bundle.getString("title"),
            bundle.getString("message"),
            bundle.getString("positiveButtonTitle"),
            bundle.getString("negativeButtonTitle"),
            bundle.getString("positiveButtonActionId")
        )
    }
}
