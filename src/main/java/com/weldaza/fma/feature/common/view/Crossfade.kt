package com.weldaza.fma.feature.common.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View

/** Fades [view1] out (then hides it) while [view2] shows and fades in. */
fun createCrossfade(view1: View, view2: View): AnimatorSet = AnimatorSet().apply {
    view2.visibility = View.VISIBLE
    playTogether(ObjectAnimator.ofFloat(view1, View.ALPHA, 0f), ObjectAnimator.ofFloat(view2, View.ALPHA, 1f))
    addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            view1.visibility = View.GONE
        }
    })
}
