/*
 * Slides the bottom card's panels sideways with translate animations: the main selected-station
 * panel moves out to the left while the select-station or route panel slides in from the right,
 * and the reverse when hiding. The mainSelectedStation flag records where the main panel sits, so
 * a repeated call with the same state starts no animation, and setParams reads it to decide
 * whether to shift a panel's right margin. Every animation keeps its end state through fillAfter,
 * so views stay where they were moved.
 */
package ru.garratra.metro_old.ui.metro_activity.bottom_stick_card.helpers

import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import ru.garratra.databinding.MetroBottomStickBinding

class CardAnimationHelper(private val binding: MetroBottomStickBinding) {

    fun initAnimationCard() {

        // A zero-duration move of one root width to the right places the select-station panel off
        // screen at once, so its first slide-in starts from outside.
        binding.setSelectStation.root.startAnimation(getAnimation(0f,binding.root.width.toFloat(),0f,0f,0))

    }

    fun slideUpView() {
        binding.root.visibility = View.VISIBLE
        // Slides up from one root height below; before layout the height is 0, so the view then
        // appears without visible movement.
        binding.root.startAnimation(getAnimation(0f,0f, binding.root.height.toFloat(),0f))
    }

    /**
     * True while the main station card is in its own place. It starts that way.
     */
    private var mainSelectedStation=true
    fun showSelectedContainer(visible: Boolean) {

        slideMainSelectedStation(!visible)
        slideCustomView(binding.setSelectStation.root, visible)

    }

    fun showRouteContainer(visible: Boolean) {

        slideMainSelectedStation(!visible)
        slideCustomView(binding.routeAction.root, visible)

    }

    private fun slideMainSelectedStation(show:Boolean) {

        // Example: show=false with root width 1080 animates from 0 to -1080, moving the panel
        // fully out to the left.
        if (mainSelectedStation!=show) {
            mainSelectedStation = show
            binding.mainSelectedStation.root.startAnimation(
                getAnimation(
                    if (show) -binding.root.width.toFloat() else 0f,
                    if (!show) -binding.root.width.toFloat() else 0f,
                    0f, 0f
                )
            )
        }

    }

    private fun slideCustomView(slidedView: View, show: Boolean) {

        if (show) {
            setParams(slidedView,show)
        }
        slidedView.visibility = View.VISIBLE

        val anim = getAnimation(
                if (show) binding.root.width.toFloat() else 0f,
                if (!show) binding.root.width.toFloat() else 0f,
                0f, 0f
            )

        anim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(p0: Animation?) {
            }

            override fun onAnimationEnd(p0: Animation?) {
                // A hiding panel's layout params are reset only after the slide-out ends, so the
                // panel does not jump before it has moved away.
                if (!show) {
                    setParams(slidedView,show)
                }
            }

            override fun onAnimationStart(p0: Animation?) {
            }
        })

        slidedView.startAnimation(anim)

    }

    fun setParams(slidedView: View, visible: Boolean) {
        val lp = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        // Shift the view by the root width while the main station card is shown
        if (mainSelectedStation) {
            lp.rightMargin = slidedView.right + (if (!visible)
                binding.root.width else -binding.root.width)
        }

        slidedView.layoutParams = lp
    }

    private fun getAnimation(
        fromX: Float,
        toX: Float,
        fromY: Float,
        toY: Float,
        duration: Long = 200
    ): Animation {
        val anim =
            TranslateAnimation(
                fromX,
                toX,
                fromY,
                toY
            )
        anim.duration = duration
        anim.fillAfter = true
        return anim
    }
}
