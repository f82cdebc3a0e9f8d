/*
 * Adapts a plain callback to Animator.AnimatorListener, so the action runs when the animation
 * ends; start, cancel and repeat do nothing.
 */
package ru.garratra.feature__main.core.map

import android.animation.Animator

class DeselectMarkerAnimatorListener(
    private val action: () -> Unit
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
        // no-op
    }

    override fun onAnimationEnd(animation: Animator) {
        action()
    }

    override fun onAnimationCancel(animation: Animator) {
        // no-op
    }

    override fun onAnimationRepeat(animation: Animator) {
        // no-op
    }
}
