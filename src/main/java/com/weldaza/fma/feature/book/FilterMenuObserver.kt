/*
 * Stores each emitted flag on the fragment as isFilterVisible, then asks the fragment to refresh
 * the toolbar menu using isFilterMenuShown.
 */
package com.weldaza.fma.feature.book

import androidx.lifecycle.Observer
import com.weldaza.fma.databinding.BookFragmentBinding

internal class FilterMenuObserver(
    private val binding: BookFragmentBinding,
    private val fragment: BookFragment
) : Observer<Boolean> {

    override fun onChanged(showMenu: Boolean) {
        fragment.isFilterVisible = showMenu
        fragment.updateFilterMenu(binding.appToolbar.appToolbar.menu, fragment.isFilterMenuShown)
    }
}
