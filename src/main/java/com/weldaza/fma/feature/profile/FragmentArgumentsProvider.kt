package com.weldaza.fma.feature.profile

import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * Supplies the arguments bundle of a fragment, failing when none were set.
 */
class FragmentArgumentsProvider(private val fragment: Fragment) : () -> Bundle {
    /**
     * Throws instead of returning an empty bundle, so missing arguments fail where they are read.
     */
    override fun invoke(): Bundle {
        return fragment.arguments
            ?: throw IllegalStateException("Fragment $fragment has null arguments")
    }
}
