package com.weldaza.fma.feature.splash

import androidx.activity.ComponentActivity

/** Supplies the activity itself as the owner the view model is stored in. */
class ViewModelOwnerProvider(private val activity: ComponentActivity): () -> h.b.b.a.a {
    override fun invoke(): h.b.b.a.a {
        return h.b.b.a.a.c.a(activity, activity)
    }
}
