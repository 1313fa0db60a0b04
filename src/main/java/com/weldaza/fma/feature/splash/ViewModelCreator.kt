package com.weldaza.fma.feature.splash

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel

/** Resolves the [SplashViewModel] for the given activity. */
class ViewModelCreator(
                                        private val activity: ComponentActivity,
                                        private val qualifier: h.b.c.k.a?,
                                        private val state: (() -> Any?)?,
                                        private val owner: (() -> Any?)?,
                                        private val parameters: (() -> Any?)?
): () -> ViewModel {
    override fun invoke(): ViewModel {
        return h.b.b.a.e.a.a.a(
                activity,
                qualifier,
                state,
                owner,
                SplashViewModel::class,
                parameters
        )
    }
}
