/*
 * Slides the bottom stick card and its panels with TranslateAnimations that keep their end
 * position. A panel stays wherever it was last slid until another animation moves it. The flag
 * mainSelectedStation is true while the main station panel is in place and false while it is slid
 * out to the left. The two show methods move that panel one way and a side panel the other.
 */
package ru.garratra.metro.ui.metro_activity.bottom_stick_card.helpers

import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import ru.garratra.R

class CardAnimationHelper(private val view : View) {

    private var mainSelectedStation: Boolean = true

    /**
     * A zero-duration slide of one card width to the right, which parks setSelectStation
     * off-screen to start with.
     */
    fun initAnimationCard() {
        (view
            .findViewById<View>(R.id.setSelectStation))
            .startAnimation(getAnimation(
                0f,
                view.width.toFloat(),
                0f,
                0f,
                0)
            )
    }

    fun slideUpView() {
        view.visibility = View.VISIBLE
        // Starts one card height lower and rises to its laid-out position.
        view.startAnimation(getAnimation(0f, 0f, view.height.toFloat(),0f))
    }

    fun showSelectedContainer(isMainContainer: Boolean) {
        slideMainSelectedStation(!isMainContainer)
        slideCustomView(view.findViewById(R.id.setSelectStation), isMainContainer)
    }



    fun showRouteContainer(isMainContainer: Boolean) {
        slideMainSelectedStation(!isMainContainer)
        slideCustomView(view.findViewById(R.id.routeAction), isMainContainer)
    }

    private fun slideMainSelectedStation(enableAnimation: Boolean) {
        // The slide runs only when the state changes, so repeated calls with the same value don't
        // replay it.
        if (mainSelectedStation != enableAnimation) {
            mainSelectedStation = enableAnimation

            view
                .findViewById<View>(R.id.mainSelectedStation)
                .startAnimation(getAnimation(
                    if (enableAnimation) -view.width.toFloat() else 0f,
                    if (enableAnimation) 0f else -view.width.toFloat(),
                    0f,
                    0f))
        }
    }

    private fun slideCustomView(slidedView: View, enableAnimation: Boolean) {
        if (enableAnimation)
            setParams(slidedView, enableAnimation)

        slidedView.visibility = View.VISIBLE
        // When enabled, the panel slides in from the right edge (from width to 0); when disabled,
        // it slides back out (from 0 to width).
        val animation: Animation = getAnimation(
            if (enableAnimation) view.width.toFloat() else 0f,
            if (enableAnimation) 0f else view.width.toFloat(),
            0f,
            0f
        )

        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}

            // On hiding, the layout params are reset only after the slide ends, so the view keeps
            // its layout while it moves.
            override fun onAnimationEnd(animation: Animation?) {
                if (!enableAnimation) {
                    setParams(slidedView, enableAnimation)
                }
            }

            override fun onAnimationRepeat(animation: Animation?) {}

        })

        slidedView.startAnimation(animation)
    }

    private fun setParams(slidedView: View, enableAnimation: Boolean) {
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        if (mainSelectedStation) {
            params.rightMargin = slidedView.right + if (!enableAnimation) view.width else -view.width
        }

        slidedView.layoutParams = params
    }

    private fun getAnimation(
        fromXDelta: Float,
        toXDelta: Float,
        fromYDelta: Float,
        toYDelta: Float,
        duration: Long = 200
    ): Animation {
        val animation: Animation = TranslateAnimation(fromXDelta, toXDelta, fromYDelta, toYDelta)
        animation.duration = duration
        // fillAfter holds the final translation; without it the view would snap back to its layout
        // position when the animation ends.
        animation.fillAfter = true

        return animation
    }
}
