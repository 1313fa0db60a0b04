package com.weldaza.fma.feature.home.presentation

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import com.weldaza.fma.feature.home.presentation.nextvisit.NextVisitViewModel

class HomeViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: h.b.c.k.a?,
    private val state: Function0<*>?,
    private val owner: Function0<*>,
    private val parameters: Function0<*>?
) : Function0<ViewModel> {
    override fun invoke(): ViewModel {
        return h.b.b.a.e.a.b.a(
            fragment,
            qualifier,
            state,
            owner,
            NextVisitViewModel::class,
            parameters
        )
    }
}
