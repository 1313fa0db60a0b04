/*
 * Reacts to each class-list result for the booking screen. A success reveals the tabs, then shows
 * either the classes or, when the list is empty and the filter is hidden, the empty state. A
 * failure hands its error to the fragment.
 */
package com.weldaza.fma.feature.book

import android.view.View
import androidx.lifecycle.Observer
import com.weldaza.fma.databinding.BookFragmentBinding
import com.weldaza.fma.coalesce.Resource
import com.weldaza.fma.schedule.ClassInstance
import com.google.android.material.tabs.TabLayout

internal class ClassesObserver(
    private val binding: BookFragmentBinding,
    private val fragment: BookFragment
) : Observer<Resource<List<ClassInstance>>> {
    // one listener, however often the classes come: the tab layout adds the same listener once
    private val tabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {
            fragment.handleTabSelected()
        }

        override fun onTabReselected(tab: TabLayout.Tab?) = Unit
        override fun onTabUnselected(tab: TabLayout.Tab?) = Unit
    }

    override fun onChanged(resource: Resource<List<ClassInstance>>) {
        // Any other Resource state falls through and leaves the views as they are.
        if (resource is Resource.CallSuccess) {
            with(binding) {
                tabLayout.visibility = View.VISIBLE
                tabViewPager.visibility = View.VISIBLE
                emptyViewContainer.root.visibility = View.GONE
                // An empty list leaves the tabs and pager visible; the screen changes further only
                // if the fragment shows its empty state.
                if (resource.data.isEmpty()) {
                    // only show empty state if filter isn't visible
                    if (fragment.viewModel.filterVisible.value != true) {
                        fragment.showEmptyState()
                    }
                } else {
                    // With exactly one class, the tab strip just made visible is hidden again; two
                    // or more classes keep it visible.
                    tabLayout.visibility = if (resource.data.size > 1) View.VISIBLE else View.GONE
                    tabLayout.addOnTabSelectedListener(tabSelectedListener)
                    fragment.showClasses(resource.data)
                }
            }
        } else if (resource is Resource.CallFailure) {
            fragment.showError(resource.error)
        }
    }
}
