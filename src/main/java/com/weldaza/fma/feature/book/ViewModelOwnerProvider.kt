/*
 * Builds a Koin ViewModelOwner on demand, with the fragment serving as both ViewModel store owner
 * and saved-state registry owner.
 */
package com.weldaza.fma.feature.book

import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ViewModelOwner

class ViewModelOwnerProvider(private val fragment: Fragment) : () -> ViewModelOwner {

    override fun invoke(): ViewModelOwner =
        ViewModelOwner.from(fragment, fragment)
}
