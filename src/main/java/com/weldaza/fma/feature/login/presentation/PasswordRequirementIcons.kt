/*
 * Maps each PasswordRequirementState to one of the platform's presence drawables. The when is
 * exhaustive, so a new state won't compile until it gets an icon.
 */
package com.weldaza.fma.feature.login.presentation

import androidx.annotation.DrawableRes

/** How far a password meets one of its requirements. */
enum class PasswordRequirementState { VALID, PRE_ERROR, ERROR }

object PasswordRequirementIcons {
    @DrawableRes
    fun iconFor(state: PasswordRequirementState): Int = when (state) {
        PasswordRequirementState.VALID -> android.R.drawable.presence_online
        PasswordRequirementState.PRE_ERROR -> android.R.drawable.presence_invisible
        PasswordRequirementState.ERROR -> android.R.drawable.presence_busy
    }
}
