/*
 * Drives a two-part flip of the barcode banner. Both animator sets and the isFront flag are shared
 * with the fragment. When an animation ends on the front side, the banner becomes clickable again.
 * Otherwise the reverse run is started through the fragment, either at once or after the back
 * animation finishes.
 */
package ru.garratra.feature__tickets.ui.fragments

import android.animation.Animator
import android.animation.AnimatorSet

import kotlin.jvm.internal.Ref

/**
 * isFront is a Ref.BooleanRef, so changes made elsewhere through the same reference are seen here
 * when an animation ends.
 */
private class TicketsCppkFragmentBarcodeBannerListener(
    private val isFront: Ref.BooleanRef,
    private val backAnimation: AnimatorSet,
    private val fragment: TicketsCppkFragment,
    private val frontAnimation: AnimatorSet
) : Animator.AnimatorListener {
    override fun onAnimationEnd(animation: Animator) {
        // The front-facing state is the resting state, so only here is the banner made clickable
        // again.
        if (isFront.element) {
            fragment.bindingTicketsCppkFragment.ticketsCppkTicketActivatedBarcodeBanner.isClickable = true
        } else {
            // If the back animation is still running, the reverse run waits for that animation's
            // end instead of overlapping it.
            if (backAnimation.isRunning) {
                backAnimation.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}

                    override fun onAnimationEnd(animation: Animator) {
                        // The same shared flag and animator sets are passed back, so the reverse
                        // run works on the same state as this listener.
                        fragment.runBarcodeBannerReverseAnim(isFront, frontAnimation, fragment, backAnimation)
                    }

                    override fun onAnimationCancel(animation: Animator) {}

                    override fun onAnimationRepeat(animation: Animator) {}
                })
            } else {
                fragment.runBarcodeBannerReverseAnim(isFront, frontAnimation, fragment, backAnimation)
            }
        }
    }

    override fun onAnimationStart(animation: Animator) {}

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}
}
