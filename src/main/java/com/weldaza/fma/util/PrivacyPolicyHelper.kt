/*
 * Keeps the privacy-policy flag in the FMAPref preferences.
 */
package com.weldaza.fma.util

import android.content.Context

/** Whether the user accepted the privacy policy. */
object PrivacyPolicyHelper {
    private const val KEY_ACCEPTED = "PrivacyPolicyHelper.ACCEPTED"

    /**
     * False until acceptPrivacyPolicy has stored the flag.
     */
    @JvmStatic
    fun hasAcceptedPrivacyPolicy(context: Context) =
        context.getSharedPreferences("FMAPref", Context.MODE_PRIVATE).getBoolean(KEY_ACCEPTED, false)

    /**
     * apply() writes to disk later, but a read right after already returns true.
     */
    @JvmStatic
    fun acceptPrivacyPolicy(context: Context) =
        context.getSharedPreferences("FMAPref", Context.MODE_PRIVATE).edit().putBoolean(KEY_ACCEPTED, true).apply()
}
