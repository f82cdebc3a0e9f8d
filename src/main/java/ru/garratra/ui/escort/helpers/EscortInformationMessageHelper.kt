/*
 * Shows a message sheet: a layout is inflated into a container that slides up from below while a
 * background overlay fades in, and tapping the overlay slides the sheet down and fades the overlay
 * out. The companion holds one shared instance, so init must run before obj is read. isActive
 * stays true until the close animation removes the content.
 */
package ru.garratra.ui.escort.helpers

import android.animation.ValueAnimator
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

class EscortInformationMessageHelper(
    private val messageContainer: ViewGroup,
    private val backgroundContainer: View
) {


    companion object {
        lateinit var obj: EscortInformationMessageHelper
        fun init(messageContainer: ViewGroup, backgroundContainer: View) {
            obj = EscortInformationMessageHelper(messageContainer, backgroundContainer)
        }
    }

    var isMessageShowing: Boolean = false

    fun showMessageContainer(layoutId: Int, showCallback: ((ViewGroup) -> Unit) = {} ) {
        messageContainer.removeAllViews()
        val viewTemplate = LayoutInflater.from(backgroundContainer.context).inflate(layoutId, null)
        messageContainer.addView(viewTemplate)
        showCallback.invoke(messageContainer)

        backgroundContainer.setOnClickListener {
            close()
        }

        messageContainer.translationY = 1000f
        messageContainer.visibility = View.VISIBLE
        backgroundContainer.visibility = View.VISIBLE

        // Posted so the container has been laid out and its height is known; the fixed 1000 offset
        // keeps it off screen until then.
        Handler(Looper.getMainLooper()).post {
            val bottomY = messageContainer.height.toFloat()
            messageContainer.translationY = bottomY
            animate(bottomY, 0f)

        }

        isMessageShowing = true
    }

    fun close() {
        isMessageShowing = false
        animate(0f, messageContainer.height.toFloat())
    }

    fun isActive() = messageContainer.childCount > 0

    private fun animate(start: Float, end: Float) {
        val animator = ValueAnimator.ofFloat(start, end)
        animator.duration = 300
        animator.start()
        animator.addUpdateListener {
            val y = start.takeIf { start > end } ?: end
            // y is the larger endpoint, the container height, so alpha runs from 0.5 at
            // translation 0 to 0 at full height; height 400 and value 200 give 0.25.
            val value = 0.5f * (1 - (it.animatedValue as Float / y))

            messageContainer.translationY = it.animatedValue as Float
            backgroundContainer.alpha = value

            if (start < end && value == 0f) {
                messageContainer.visibility = View.GONE
                backgroundContainer.visibility = View.GONE
                messageContainer.removeAllViews()
            }
        }
    }
}
