package com.weldaza.fma.feature.navigation.model

import androidx.navigation.NavDirections
import com.google.zxing.BarcodeFormat
import com.weldaza.fma.feature.navigation.NavigationTab

/** A row of the More screen. */
sealed class MoreItem(open val title: String) {
    /** A tab that the bottom bar has no room for. */
    data class TabItem(val tab: NavigationTab, override val title: String) : MoreItem(title)

    /** A row set apart from the ones above it, opening [directions]. */
    data class DividerItem(override val title: String, val directions: NavDirections) : MoreItem(title)

    /** The member's card: [value] drawn as a barcode. */
    data class BarcodeItem(val value: String, val format: BarcodeFormat, override val title: String) : MoreItem(title)

    /**
     * Added only while signed out; clicking it opens authentication in sign-in mode.
     */
    data class SignInItem(override val title: String) : MoreItem(title)
}
