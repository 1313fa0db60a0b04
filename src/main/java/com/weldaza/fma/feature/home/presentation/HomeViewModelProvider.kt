/*
 * A function object that produces the home screen's view model through Koin on demand. Each invoke
 * calls getViewModel on the fragment with the stored qualifier, owner and parameter suppliers. It
 * always asks for HomeViewModel, wherever this provider is used.
 */
package com.weldaza.fma.feature.home.presentation

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import com.weldaza.fma.feature.home.presentation.nextvisit.HomeViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class HomeViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val state: () -> Bundle?,
    private val owner: () -> ViewModelOwner,
    private val parameters: () -> ParametersHolder
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        return fragment.getViewModel(
            qualifier,
            HomeViewModel::class,
            owner,
            parameters
        )
    }
}
