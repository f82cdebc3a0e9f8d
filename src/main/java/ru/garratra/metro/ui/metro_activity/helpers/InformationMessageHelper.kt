/*
 * Shows one inflated layout at a time in a container that slides up from its own height to zero
 * while a background view fades to half opacity, and reverses that to dismiss it. The companion
 * holds a single shared instance that init must set before obj is read. showMessageContainer and
 * close both go through animate, which cancels any running animation first. Only the closing run
 * clears the container, so isActive reports true while a message is shown or still closing.
 */
package ru.garratra.metro.ui.metro_activity.helpers

import android.animation.ValueAnimator
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kotlin.math.max

class InformationMessageHelper(private val messageContainer: ViewGroup, private val backgroundContainer: View) {
    companion object {
        fun init(messageContainer: ViewGroup, backgroundContainer: View) {
            obj = InformationMessageHelper(messageContainer, backgroundContainer)
        }

        lateinit var obj: InformationMessageHelper
    }

    private var animator: ValueAnimator? = null

    private fun animate(start: Float, end: Float) {
        this.animator?.cancel()
        val animator = ValueAnimator.ofFloat(start, end)
        this.animator = animator
        animator.duration = 300
        animator.start()
        animator.addUpdateListener {
            // Background dims in proportion to how far the container has slid in
            val alpha = 0.5f * (1 - (it.animatedValue as Float / max(start, end)))
            messageContainer.translationY = it.animatedValue as Float
            backgroundContainer.alpha = alpha

            // Only a closing run (start below end) hides both views and empties the container,
            // once the value reaches end.
            if (start < end && alpha == 0f) {
                messageContainer.visibility = View.GONE
                backgroundContainer.visibility = View.GONE

                messageContainer.removeAllViews()
            }
        }
    }

    fun showMessageContainer(layoutId: Int, showCallback: (ViewGroup) -> Unit = {}) {
        animator?.cancel()
        messageContainer.removeAllViews()

        val inflateView = LayoutInflater.from(backgroundContainer.context).inflate(layoutId, null)
        messageContainer.addView(inflateView)

        showCallback(messageContainer)

        backgroundContainer.setOnClickListener { close() }

        messageContainer.translationY = 1000f

        messageContainer.visibility = View.VISIBLE
        backgroundContainer.visibility = View.VISIBLE

        // Posted so that the container has been laid out and its height is measured; until then,
        // translationY 1000 keeps the content out of view.
        Handler(Looper.getMainLooper()).post {
            messageContainer.translationY = messageContainer.height.toFloat()
            animate(messageContainer.height.toFloat(), 0f)
        }
    }

    fun close() {
        animate(0f, messageContainer.height.toFloat())
    }

    fun isActive(): Boolean {
        return messageContainer.childCount > 0
    }
}
