/*
 * Lists the fixed set of bottom-navigation tabs, with each singleton tying together a menu item
 * id, a label string and an icon drawable. Because every tab is an object, equality is identity,
 * and the contains checks in BottomNavigationViewModel rely on that to find each tab.
 */
package com.weldaza.fma.feature.navigation

import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import com.weldaza.fitbodybykrista.R

sealed class NavigationTab (
    @IdRes val idRes: Int,
    @StringRes val titleRes: Int,
    @DrawableRes val iconRes: Int) {

    object HomeTab: NavigationTab(
        R.id.home_nav,
        R.string.navigation_tab_home,
        R.drawable.ic_bottom_nav_home
    )

    object VideoTab: NavigationTab(
        R.id.video_nav,
        R.string.navigation_tab_video,
        R.drawable.ic_bottom_nav_video
    )

    object BuyTab: NavigationTab(
        R.id.buy_nav,
        R.string.navigation_tab_buy,
        R.drawable.ic_bottom_nav_buy
    )

    object BookTab: NavigationTab(
        R.id.book_nav,
        R.string.navigation_tab_book,
        R.drawable.ic_bottom_nav_book
    )

    object ProfileTab: NavigationTab(
        R.id.profile_nav,
        R.string.navigation_tab_profile,
        R.drawable.ic_bottom_nav_profile
    )

    /**
     * Never stored in navTabs; rebuildTabs always adds it as the last primary tab.
     */
    object MoreTab: NavigationTab(
        R.id.more_nav,
        R.string.navigation_tab_more,
        R.drawable.ic_bottom_nav_more
    )
}
