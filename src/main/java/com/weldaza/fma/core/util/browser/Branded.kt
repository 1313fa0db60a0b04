/*
 * Sets the custom tab's toolbar to the theme's brandColorSecondary and returns the same builder
 * for chaining.
 */
package com.weldaza.fma.core.util.browser

import android.content.Context
import android.util.TypedValue
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import com.weldaza.fitbodybykrista.R

/** Shows the custom tab in the studio's brand color. */
fun CustomTabsIntent.Builder.branded(context: Context): CustomTabsIntent.Builder {
    val color = TypedValue()
    // A theme without the attribute leaves the color scheme untouched.
    if (context.theme.resolveAttribute(R.attr.brandColorSecondary, color, true)) {
        setDefaultColorSchemeParams(CustomTabColorSchemeParams.Builder().setToolbarColor(color.data).build())
    }
    return this
}
