/*
 * Extension helpers on View for dp conversion, drawable and color lookup, detach cleanup, and fade
 * animations that tie alpha changes to visibility changes.
 */
package app.permission

import android.view.View
import android.view.ViewPropertyAnimator
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

fun View.dpToPx(dp: Int) = dpToPx(context, dp)

fun View.dpToPxFloat(dp: Float) = dpToPx(context, dp)

fun View.fadeIn(duration: Long = 200): ViewPropertyAnimator {
    // Cancelling first stops a pending fadeOutAndGone end action, which runs only on normal
    // completion, from hiding the view after this fade-in begins.
    animate().cancel()
    return animate()
        .alpha(1f)
        .setDuration(duration)
        .withStartAction { makeVisible() }
}
private fun View.makeVisible() {
    visibility = View.VISIBLE
}

fun View.fadeOutAndGone(duration: Long = 200): ViewPropertyAnimator {
    // Cancelling a running fade-in here keeps it from fighting this fade toward 0.
    animate().cancel()
    return animate()
        .alpha(0f)
        .setDuration(duration)
        .withEndAction { makeGone() }
}

private fun View.makeGone() {
    visibility = View.GONE
}

fun View.getDrawable(@DrawableRes id: Int) = ContextCompat.getDrawable(context, id)

fun View.removeCallbacksOnDetach() {
    addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) = Unit

        override fun onViewDetachedFromWindow(v: View) {
            // Passing null clears every pending callback and message on the view's handler; each
            // call to this function adds another listener.
            v.handler?.removeCallbacksAndMessages(null)
        }
    })
}

fun View.getColorCompat(id: Int) = context.getColorCompat(id)

/**
 * Hides immediately, with no alpha change and without cancelling a running fade.
 */
fun View.hide() = makeGone()
