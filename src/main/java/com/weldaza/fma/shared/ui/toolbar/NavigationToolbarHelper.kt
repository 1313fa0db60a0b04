package com.weldaza.fma.shared.ui.toolbar

import androidx.appcompat.widget.Toolbar
import androidx.navigation.NavController
import androidx.navigation.ui.setupWithNavController

object NavigationToolbarHelper {
    /** The toolbar shows the screen's title and goes back up the navigation graph. */
    @JvmStatic
    fun setup(toolbar: Toolbar, navController: NavController) = toolbar.setupWithNavController(navController)

    /** The toolbar shows a back arrow that runs [action]. */
    @JvmStatic
    fun setNavigationClick(toolbar: Toolbar, action: () -> Unit) {
        toolbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material)
        toolbar.setNavigationOnClickListener { action() }
    }
}
