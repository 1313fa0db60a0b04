/*
 * Handles a swipe-to-refresh on the home screen by asking the home view model to refresh and then
 * hiding the pull spinner.
 */
package com.weldaza.fma.feature.home.presentation

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.weldaza.fma.databinding.FragmentHomeBinding

internal class HomeRefreshListener(
    private val binding: FragmentHomeBinding,
    private val fragment: HomeFragment
) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        HomeFragment.viewModelOf(fragment).refresh(true)
        binding.swipeContainer.isRefreshing = false
    }

}
