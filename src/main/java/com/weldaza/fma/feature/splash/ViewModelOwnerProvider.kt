package com.weldaza.fma.feature.splash

import androidx.activity.ComponentActivity
import org.koin.androidx.viewmodel.ViewModelOwner

/** Supplies the activity itself as the owner the view model is stored in. */
class ViewModelOwnerProvider(private val activity: ComponentActivity): () -> ViewModelOwner {
    override fun invoke(): ViewModelOwner {
        // The activity is both store and saved-state owner, so the view model lasts as long as the
        // activity.
        return ViewModelOwner.from(activity, activity)
    }
}
