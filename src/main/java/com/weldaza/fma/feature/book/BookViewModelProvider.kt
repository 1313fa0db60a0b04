package com.weldaza.fma.feature.book

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel

class BookViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: h.b.c.k.a?,
    private val state: () -> Bundle?,
    private val owner: () -> h.b.b.a.a,
    private val parameters: () -> ParametersHolder
) : () -> ViewModel {

    override fun invoke(): ViewModel = h.b.b.a.e.a.b.a(
        fragment,
        qualifier,
        state,
        owner,
        BookViewModel::class,
        parameters
    )
}
