/*
 * Slides a panel up from the bottom over a dimmed background and back down again. Each show
 * replaces the panel's content, makes both views visible and animates translationY from the panel
 * height down to zero. close animates back down. The shared animator fades the background, and at
 * the end of a close it hides both views and empties the panel. The single instance kept in the
 * companion must be set with init before obj is read.
 */
package ru.garratra.main.helpers

import android.animation.ValueAnimator
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

class InformationMessageHelper(private val messageContainer: ViewGroup,
                               private val backgroundContainer: View) {

    companion object {
        lateinit var obj: InformationMessageHelper
        fun init(messageContainer: ViewGroup,
                 backgroundContainer: View) {
            obj = InformationMessageHelper(messageContainer, backgroundContainer)
        }
    }

    /**
     * Runs once at the start of the next close and is then cleared.
     */
    private var onCloseAction: (() -> Unit)? = null

    private var animator: ValueAnimator? = null


    /**
     * The panel is parked 1000 below its place while the new content is laid out. Its height is
     * read in a posted main-thread message and then used as the animation's start point.
     */
    fun showMessageContainer(layoutId: Int,
                             showCallback: (ViewGroup) -> Unit = {}) {
        // Cancelling first stops a close that is still running, whose final step would otherwise
        // hide the views and remove the new content.
        animator?.cancel()
        messageContainer.removeAllViews()
        messageContainer.addView(LayoutInflater.from(backgroundContainer.context).inflate(layoutId, null))
        showCallback(messageContainer)
        backgroundContainer.setOnClickListener {
            close()
        }
        messageContainer.translationY = 1000f
        messageContainer.visibility = View.VISIBLE
        backgroundContainer.visibility = View.VISIBLE

        Handler(Looper.getMainLooper()).post {
            val viewHeight = messageContainer.height.toFloat()
            messageContainer.translationY = viewHeight
            animate(viewHeight, 0f)

        }
    }

    /**
     * Works like showMessageContainer but starts from the given height instead of the measured
     * one.
     */
    fun showMessageContainerWithHeight(layoutId: Int,
                                       viewHeight: Float,
                                       showCallback: (ViewGroup) -> Unit = {}) {
        animator?.cancel()
        messageContainer.removeAllViews()
        messageContainer.addView(LayoutInflater.from(backgroundContainer.context).inflate(layoutId, null))
        showCallback(messageContainer)
        backgroundContainer.setOnClickListener {
            close()
        }
        messageContainer.translationY = 1000f
        messageContainer.visibility = View.VISIBLE
        backgroundContainer.visibility = View.VISIBLE

        Handler(Looper.getMainLooper()).post {
            messageContainer.translationY = viewHeight
            animate(viewHeight, 0f)
        }
    }

    fun close() {
        val viewHeight = messageContainer.height.toFloat()
        animate(0f, viewHeight)
        onCloseAction?.let {
            it.invoke()
            onCloseAction = null
        }
    }

    /**
     * True from a show until a close animation has finished and removed the content.
     */
    fun isActive(): Boolean = messageContainer.childCount > 0

    private fun animate(from: Float, to: Float) {
        animator?.cancel()
        val item = ValueAnimator.ofFloat(from, to).apply {
            duration = 300
        }
        animator = item
        item.start()
        item.addUpdateListener {
            // Background fades with the container's travel, from half opacity down to transparent
            val alpha: Float = (if (from > to) from else to).let {
                (1 - (item.animatedValue as Float) / it) * .5f
            }
            messageContainer.translationY = item.animatedValue as Float
            backgroundContainer.alpha = alpha

            // Only a downward run, which is a close, reaches this cleanup, on the frame where the
            // panel sits at its full height.
            if (from < to && alpha == 0f) {
                messageContainer.visibility = View.GONE
                backgroundContainer.visibility = View.GONE
                messageContainer.removeAllViews()
            }
        }
    }

    fun setOnCloseAction(action: () -> Unit) {
        onCloseAction = action
    }
}
