package com.weldaza.fma.feature.profile.presentation

/** What is being done with an item of a list. */
sealed class ItemActionState {
    /**
     * The only state here: nothing is being done with any item.
     */
    object Idle : ItemActionState()
}
