/*
 * Builds the ordered list of bottom-navigation tabs from two settings sources and splits it into
 * the bar's primary tabs and an overflow list. navTabs starts with Book and Profile, and the
 * insert methods add Home, Video and Buy at fixed positions depending on which tabs are already
 * there. Each insert first checks contains, so repeated emissions never add a tab twice. Every
 * gym-settings emission ends in rebuildTabs, which publishes fresh lists to the two StateFlows.
 * All of this state is changed only from the coroutine started in init.
 */
package com.weldaza.fma.feature.navigation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.weldaza.fma.coalesce.Resource
import com.weldaza.fma.core.data.asResourceFlow
import com.weldaza.fma.schedule.LocationMode
import com.weldaza.fma.feature.location.domain.usecase.GetWapGlobalSettings
import com.weldaza.fma.feature.profile.domain.usecase.GetGymSettings
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class BottomNavigationViewModel(
    val getWapGlobalSettings: GetWapGlobalSettings,
    val getGymSettings: GetGymSettings)
    : ViewModel() {

    /**
     * Stays null until the first rebuildTabs call, so observers can tell "not loaded yet" apart
     * from a loaded list.
     */
    private val primaryTabsState = MutableStateFlow<List<NavigationTab>?>(null)
    val primaryTabs = primaryTabsState.asStateFlow()

    private val moreTabsState = MutableStateFlow<List<NavigationTab>?>(null)
    val moreTabs = moreTabsState.asStateFlow()

    /**
     * Holds the full ordered tab list, including tabs that end up in the overflow list; MoreTab is
     * never stored here.
     */
    private val navTabs = ArrayList<NavigationTab>()

    init {
        addDefaultTabs()

        // We collect settings inside viewModelScope in order for the collect operation to be
        // cancelled when the VM is destroyed.
        viewModelScope.launch {
            getWapGlobalSettings.invoke().asResourceFlow().collect {
                // Results that are not a success leave navTabs unchanged, but the gym collection
                // below still runs.
                if (it is Resource.CallSuccess) {

                    with (it.data) {
                        if (!hideHomeScreen) {
                            insertHomeTab()
                        }

                        if (videoTab != LocationMode.Disabled){
                            insertVideoTab()
                        }
                    }
                }

                // Runs once for each global-settings emission, whatever its result. Because
                // collect suspends until the gym flow completes, the next global emission is
                // handled only after that.
                getGymSettings.invoke().asResourceFlow().collect {
                if (it is Resource.CallSuccess) {
                    with (it.data) {
                        if (isBuyEnabled) {
                            insertBuyTab()
                        }
                    }
                }

                // Publishes after every gym emission, even a failed one, so the default Book and
                // Profile tabs show up without either setting.
                rebuildTabs()
            }
        }
    }
}

    private fun insertBuyTab() {
        // With Home and Video present, Buy is appended last. Otherwise it goes to index 1, for
        // example [Book, Video, Profile] becomes [Book, Buy, Video, Profile].
        if (navTabs.contains(NavigationTab.HomeTab) && navTabs.contains(NavigationTab.VideoTab)) {
            if (!navTabs.contains(NavigationTab.BuyTab)) {
                navTabs.add(NavigationTab.BuyTab)
            }
        } else {
            if (!navTabs.contains(NavigationTab.BuyTab)) {
                navTabs.add(1, NavigationTab.BuyTab)
            }
        }
    }

    private fun insertHomeTab() {
        if (!navTabs.contains(NavigationTab.HomeTab)) {
            navTabs.add(0, NavigationTab.HomeTab)
        }
    }

    private fun addDefaultTabs() {
        navTabs.add(NavigationTab.BookTab)
        navTabs.add(NavigationTab.ProfileTab)
    }

    private fun insertVideoTab() {
        if (navTabs.contains(NavigationTab.HomeTab)) {
            if (!navTabs.contains(NavigationTab.VideoTab)) {
                // Index 2 puts Video after Home and Book: [Home, Book, Profile] becomes [Home,
                // Book, Video, Profile].
                navTabs.add(2, NavigationTab.VideoTab)
            }
        } else {
            if (!navTabs.contains(NavigationTab.VideoTab)) {
                navTabs.add(1, NavigationTab.VideoTab)
            }
        }
    }

    /**
     * The first four tabs stay primary. For example, [Home, Book, Video, Profile, Buy] gives
     * primary [Home, Book, Video, Profile, More] and overflow [Buy].
     */
    private fun rebuildTabs() {
        val primaryTabs = ArrayList<NavigationTab>()
        val moreTabs = ArrayList<NavigationTab>()
        navTabs.forEach {
            if (primaryTabs.size < 4) {
                primaryTabs.add(it)
            } else {
                moreTabs.add(it)
            }
        }

        // MoreTab is appended even when moreTabs is empty.
        primaryTabs.add(NavigationTab.MoreTab)
        primaryTabsState.value = primaryTabs
        moreTabsState.value = moreTabs
    }
}
