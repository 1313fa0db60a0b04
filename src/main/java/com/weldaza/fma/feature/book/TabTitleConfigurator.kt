/*
 * Gives each tab the title of the class the adapter holds at the tab's position, formatted with
 * the pager's context.
 */
package com.weldaza.fma.feature.book

import com.weldaza.fma.databinding.BookFragmentBinding
import com.weldaza.fma.feature.book.ui.adapter.BookTabAdapter
import com.weldaza.fma.feature.book.ui.formatter.TabTitleFormatter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

internal class TabTitleConfigurator(
    private val binding: BookFragmentBinding,
    private val adapter: BookTabAdapter
) : TabLayoutMediator.TabConfigurationStrategy {

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        val classInstance = adapter.getItem(position)
        // A position the adapter has no item for gets a null title, so that tab shows no text.
        val tabTitle = if (classInstance != null) {
            TabTitleFormatter.format(classInstance, binding.tabViewPager.context)
        } else {
            null
        }
        tab.text = tabTitle
    }
}
