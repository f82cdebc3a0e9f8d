/*
 * Shows one inflated layout at a time as a bottom sheet over a dimmed background:
 * showMessageContainer replaces any current content, and close or a tap on the background slides
 * it down again. The companion's obj must be set through init before use. A single ValueAnimator
 * is kept so that each new animation cancels the one still running.
 */
package ru.garratra.metro_old.ui.metro_activity.helpers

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

        fun init(messageContainer: ViewGroup, backgroundContainer: View) {
            obj = InformationMessageHelper(
                messageContainer,
                backgroundContainer
            )
        }
    }

    private var animator: ValueAnimator? = null

    fun showMessageContainer(layoutId: Int, showCallback:(vg:ViewGroup) -> Unit = {}) {

        animator?.cancel()
        messageContainer.removeAllViews()

        val view = LayoutInflater.from(backgroundContainer.context).inflate(layoutId, null)

        messageContainer.addView(view)

        showCallback.invoke(messageContainer)

        backgroundContainer.setOnClickListener { this.close() }

        messageContainer.translationY = 1000f
        messageContainer.visibility = View.VISIBLE
        backgroundContainer.visibility = View.VISIBLE
        // Posted so the container has been measured; its real height then replaces the 1000 px
        // placeholder as the start offset.
        Handler(Looper.getMainLooper()).post{
            messageContainer.translationY = messageContainer.height.toFloat()
            animate(messageContainer.translationY, 0f)
        }

    }

    fun close() {
        animate(0f, messageContainer.height.toFloat())
    }

    fun isActive():Boolean = messageContainer.childCount > 0

    private fun animate(start:Float, end:Float) {
        animator?.cancel()
        animator = ValueAnimator.ofFloat(start, end).apply {
            duration = 300
            start()
            addUpdateListener {
                // Alpha falls from 0.5 at translation 0 to 0 at full height in both directions.
                // Example: height 400 and value 200 give 0.5*(1-200/400)=0.25.
                val alpha = 0.5f*(1-(it.animatedValue as Float)/(if (start>end) start else end))
                messageContainer.translationY = it.animatedValue as Float
                backgroundContainer.alpha = alpha

                // Only a closing run that reaches the bottom hides and clears the views, which
                // makes isActive return false.
                if (start < end && alpha == 0f) {
                    messageContainer.visibility = View.GONE
                    backgroundContainer.visibility = View.GONE
                    messageContainer.removeAllViews()
                }
            }
        }
    }
}
