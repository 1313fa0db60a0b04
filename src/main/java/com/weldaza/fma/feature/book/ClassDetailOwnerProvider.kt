package com.weldaza.fma.feature.book

import androidx.fragment.app.Fragment

class ClassDetailOwnerProvider(private val fragment: Fragment) : () -> h.b.b.a.a {

    override fun invoke(): h.b.b.a.a = h.b.b.a.a.a(fragment, fragment)
}
