package com.weldaza.fma.feature.navigation.presentation.listener

/** Hears how loading the navigation's state ([com.weldaza.fma.presenters.SuspendedDataLoader]) ended. */
interface NavigationLoadListener {
    /**
     * The loaded state is not passed in; it is read from the loader.
     */
    fun onLoaded()

    fun onLoadFailed(e: Exception)
}
