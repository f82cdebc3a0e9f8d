package ru.garratra.base.core.base

import android.transition.ChangeBounds
import android.transition.ChangeClipBounds
import android.transition.ChangeTransform
import android.transition.TransitionSet
import android.view.animation.AccelerateDecelerateInterpolator

/**
 * Shared-element transition between the pages of a navigation bottom sheet: the shared view moves and
 * resizes, so the sheet grows or shrinks to the next page instead of jumping.
 */
class BottomSheetSharedTransition : TransitionSet() {

    init {
        ordering = ORDERING_TOGETHER
        addTransition(ChangeBounds())
        addTransition(ChangeTransform())
        addTransition(ChangeClipBounds())
        interpolator = AccelerateDecelerateInterpolator()
        duration = DURATION
    }

    private companion object {
        const val DURATION = 300L
    }
}
