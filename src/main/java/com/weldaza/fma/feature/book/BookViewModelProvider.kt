/*
 * Resolves the booking screen's BookViewModel through Koin for the held fragment, passing on the
 * qualifier and the owner and parameter suppliers unchanged. Each invocation repeats the lookup,
 * and the owner decides which store keeps the instance.
 */
package com.weldaza.fma.feature.book

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class BookViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val state: () -> Bundle?,
    private val owner: () -> ViewModelOwner,
    private val parameters: () -> ParametersHolder
) : () -> ViewModel {

    override fun invoke(): ViewModel = fragment.getViewModel(
        qualifier,
        BookViewModel::class,
        owner,
        parameters
    )
}
