/*
 * Edits a ConstraintLayout's constraints in one pass. The current constraints are cloned into a
 * fresh ConstraintSet, the block edits it, and applyTo writes it back, optionally inside a delayed
 * transition.
 */
package com.weldaza.fma.feature.common.view

import android.transition.TransitionManager
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

fun ConstraintSet.cloneFrom(layout: ConstraintLayout) = apply {
    clone(layout)
}

fun ConstraintSet.setVisible(view: View, visible: Boolean) {
    // Views without an id are skipped, since ConstraintSet keys constraints by view id.
    if (view.id != View.NO_ID) {
        setVisibility(view.id, if (visible) View.VISIBLE else View.GONE)
    }
}

fun ConstraintLayout.updateConstraints(block: ConstraintSet.() -> Unit) {
    val constraintSet = ConstraintSet()
    constraintSet.cloneFrom(this)
    block(constraintSet)
    constraintSet.applyTo(this)
}

fun ConstraintLayout.updateConstraintsAnimated(block: ConstraintSet.() -> Unit) {
    // This must run before the constraints change so the transition records the starting layout.
    TransitionManager.beginDelayedTransition(this)
    updateConstraints(block)
}
