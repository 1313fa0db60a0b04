/*
 * Stores the inverse of each emitted flag on the fragment as isFilterHidden, then has the fragment
 * refresh the toolbar menu using isToolbarMenuShown.
 */
package com.weldaza.fma.feature.book

import androidx.lifecycle.Observer
import com.weldaza.fma.databinding.BookFragmentBinding

internal class ToolbarMenuObserver(
    private val binding: BookFragmentBinding,
    private val fragment: BookFragment
) : Observer<Boolean> {

    override fun onChanged(showMenu: Boolean) {
        fragment.isFilterHidden = !showMenu
        fragment.updateToolbarMenu(binding.appToolbar.appToolbar.menu, fragment.isToolbarMenuShown)
    }
}
