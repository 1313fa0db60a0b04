/*
 * Gives the app's fragments a dialog helper and the app's Application.
 */
package com.weldaza.fma.views.fragments

import androidx.fragment.app.Fragment
import com.weldaza.fma.Application
import com.weldaza.fma.util.DialogHelper

/** Base of the app's fragments. */
open class BaseFragment : Fragment() {
    /**
     * Built on first use; requireActivity throws before the fragment is attached.
     */
    val dialogHelper: DialogHelper by lazy { DialogHelper(requireActivity()) }

    fun getFMAApplication() = requireActivity().application as Application
}
