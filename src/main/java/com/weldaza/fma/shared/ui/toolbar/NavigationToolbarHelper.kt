package com.weldaza.fma.shared.ui.toolbar

import androidx.appcompat.widget.Toolbar
import androidx.navigation.NavController
import androidx.navigation.ui.setupWithNavController

object NavigationToolbarHelper {
    /** The toolbar shows the screen's title and goes back up the navigation graph. */
    @JvmStatic
    fun setup(toolbar: Toolbar, navController: NavController) = toolbar.setupWithNavController(navController)
}
