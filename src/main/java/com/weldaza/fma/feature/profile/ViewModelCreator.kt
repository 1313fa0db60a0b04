/*
 * Supplies a ProfileViewModel on demand by resolving it through Koin's getViewModel for the stored
 * fragment, using the qualifier, owner factory and parameters given at construction.
 */
package com.weldaza.fma.feature.profile

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ViewModelCreator(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val state: (() -> Bundle)?,
    private val owner: () -> ViewModelOwner,
    private val parameters: ParametersDefinition?,
) : () -> ViewModel {
    /**
     * Every invoke asks Koin again; the owner lambda is passed through as is rather than called
     * here.
     */
    override fun invoke(): ViewModel {
        return fragment.getViewModel(
            qualifier,
            ProfileViewModel::class,
            owner,
            parameters,
        )
    }
}
