package com.weldaza.fma.presentation.common.animation

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View

/** The pulse of a placeholder view while its content loads. */
object ShimmerLoadingAnimation : (View) -> Animator {
    /**
     * Alpha runs from 1 to 0.4 in 700 ms and back, without end; the caller must cancel it or the
     * view keeps pulsing.
     */
    override fun invoke(view: View): Animator =
        ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0.4f).apply {
            duration = 700
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
        }
}

/** Plays [animation] on every view, each group a little after the one before it. */
fun AnimatorSet.playGroupAnimations(animation: (View) -> Animator, vararg viewGroups: List<View>) {
    // Group i starts i × 120 ms late: the third group (index 2) starts after 240 ms. An empty
    // group still pushes the later groups back.
    playTogether(viewGroups.flatMapIndexed { index, group ->
        group.map { view -> animation(view).apply { startDelay = index * 120L } }
    })
}
