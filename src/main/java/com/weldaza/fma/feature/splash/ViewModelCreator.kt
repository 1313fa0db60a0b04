/*
 * Acts as a factory function. Each call asks Koin for the SplashViewModel held by the supplied
 * owner, so that owner gets the same instance back until it is cleared.
 */
package com.weldaza.fma.feature.splash

import androidx.activity.ComponentActivity
import org.koin.androidx.viewmodel.ViewModelOwnerDefinition
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.androidx.viewmodel.scope.BundleDefinition
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/** Resolves the [SplashViewModel] for the given activity. */
class ViewModelCreator(
                                        private val activity: ComponentActivity,
                                        private val qualifier: Qualifier?,
                                        private val state: BundleDefinition?,
                                        private val owner: ViewModelOwnerDefinition,
                                        private val parameters: ParametersDefinition?
): () -> SplashViewModel {
    override fun invoke(): SplashViewModel {
        // The qualifier and parameters are forwarded unchanged to pick the definition and feed its
        // constructor.
        return activity.getViewModel(
                qualifier,
                SplashViewModel::class,
                owner,
                parameters
        )
    }
}
