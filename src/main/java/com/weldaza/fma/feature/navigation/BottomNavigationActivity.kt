/*
 * Hosts the bottom-navigation screen: it chooses the navigation graph's start destination from the
 * launching intent, rebuilds the bottom bar's menu each time the navigation view model emits a tab
 * list, and shows or hides the bar from the visibility view model. The graph is assigned before
 * tab collection starts, so each menu rebuild can bind to a controller that already has its
 * destinations. After creation, it shows the privacy policy dialog once if the policy has not been
 * accepted.
 */
package com.weldaza.fma.feature.navigation

import android.os.Bundle
import android.view.Menu
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupWithNavController
import com.weldaza.fitbodybykrista.R
import com.weldaza.fma.databinding.ActivityBottomNavigationBinding
import com.weldaza.fma.feature.common.activity.BmaAppCompatActivity
import com.weldaza.fma.util.PrivacyPolicyHelper
import com.weldaza.fma.views.fragments.dialogs.PrivacyPolicyDialogFragment
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class BottomNavigationActivity : BmaAppCompatActivity() {

    private lateinit var binding: ActivityBottomNavigationBinding

    private val navigationViewModel by viewModel<BottomNavigationViewModel>()
    private val visibilityViewModel by viewModel<BottomBarVisibilityViewModel>()

    override fun onCreate(savedInstance: Bundle?) {
        super.onCreate(savedInstance)

        binding = ActivityBottomNavigationBinding.inflate(layoutInflater)
        // A missing extra counts as false, so the graph then starts at book_nav.
        val homeEnabled = intent.extras?.getBoolean("home_enabled") ?: false
        val navController = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
        val navGraph = navController.navInflater.inflate(R.navigation.bottom_nav).apply {
            // The start destination is set before the graph is assigned, because assigning the
            // graph navigates to its start destination.
            startDestination = if (homeEnabled) R.id.home_nav else R.id.book_nav
        }
        navController.graph = navGraph

        lifecycleScope.launch {
            navigationViewModel.primaryTabs.collect {
                // A null emission leaves the current menu untouched.
                it?.let { primaryTabs ->
                    binding.bottomNavigation.menu.clear()
                    for (tab in primaryTabs) {
                        binding.bottomNavigation.menu.add(Menu.NONE, tab.idRes, Menu.NONE, tab.titleRes).apply {
                            setIcon(tab.iconRes)
                        }
                    }
                    binding.bottomNavigation.setupWithNavController(navController)
                    // Do nothing when the current tab is reselected
                    binding.bottomNavigation.setOnNavigationItemReselectedListener { }
                }
            }
        }
        setContentView(binding.root)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        visibilityViewModel.visibility.observe(this) {
            binding.bottomNavigation.visibility = if (it) View.VISIBLE else View.GONE
        }

        // The fragment manager restores a shown dialog after recreation, so looking it up by tag
        // prevents a second copy.
        val fragment = supportFragmentManager.findFragmentByTag("privacy_policy_tag")
                as DialogFragment?

        if (!PrivacyPolicyHelper.hasAcceptedPrivacyPolicy(this) && fragment == null) {
            PrivacyPolicyDialogFragment().show(
                    supportFragmentManager,
                    "privacy_policy_tag")
        }
    }
}
