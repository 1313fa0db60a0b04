/*
 * Builds but doesn't start an AnimatorSet: the incoming view becomes visible right away and fades
 * to alpha 1 from its current alpha, while the outgoing one fades to 0 and turns GONE when the set
 * ends.
 */
package com.weldaza.fma.feature.common.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View

/** Fades [outgoing] out (then hides it) while [incoming] shows and fades in. */
fun createCrossfade(outgoing: View, incoming: View): AnimatorSet = AnimatorSet().apply {
    incoming.visibility = View.VISIBLE
    playTogether(ObjectAnimator.ofFloat(outgoing, View.ALPHA, 0f), ObjectAnimator.ofFloat(incoming, View.ALPHA, 1f))
    addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            outgoing.visibility = View.GONE
        }
    })
}
