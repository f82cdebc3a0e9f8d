/*
 * Shows the activity's moscow_region_popup view, fills its text with a clickable contact link, and
 * then fades it out. showMoscowRegionHint makes the popup visible at full alpha, sets the text,
 * and posts animatedDisappear to run 3000 ms later. The animator moves alpha from 1 to 0 over 1500
 * ms and hides the view at the end. Every step casts the context to Activity, so callers must pass
 * one.
 */
package ru.garratra.card.utils

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.view.View
import android.widget.TextView

import java.util.regex.Pattern

import ru.garratra.R

object MoscowRegionHint {
    fun showMoscowRegionHint(context: Context) {
        val mainScreenRelativeLayout = (context as Activity).findViewById<View>(R.id.moscow_region_popup)
        mainScreenRelativeLayout.visibility = View.VISIBLE
        // Restores full opacity, since an earlier fade leaves alpha at zero.
        mainScreenRelativeLayout.alpha = 1f
        setLinkToMoscowRegionHint(context)
        mainScreenRelativeLayout.postDelayed({ animatedDisappear(context) }, 3000)
    }

    /** Подставляет текст R.string.contact_us в текст подсказки и делает его
     * активной ссылкой со схемой "contact:" */
    private fun setLinkToMoscowRegionHint(_context: Context) {
        val contactUs = _context.resources.getString(R.string.contact_us)
        val textView = (_context as Activity).findViewById<View>(R.id.moscow_region_popup).findViewById<TextView>(R.id.moscowRegionPopUpTextView)
        textView.text = String.format(_context.resources.getString(R.string.moscow_region_popup_text), contactUs)
        textView.movementMethod = LinkMovementMethod.getInstance()
        // The contact text is compiled as a regex. Its matches in the formatted text become links
        // whose URL is the match prefixed with the contact: scheme.
        Linkify.addLinks(textView, Pattern.compile(contactUs), "contact:")
    }

    /** Анимация исчезания диалогово подсказки  */
    private fun animatedDisappear(context: Context) {
        val animator = ValueAnimator.ofFloat(1.0f, 0.0f)
        animator.duration = 1500
        animator.start()
        animator.addUpdateListener {
            val value = it.animatedValue as Float
            val popUp = (context as Activity).findViewById<View>(R.id.moscow_region_popup)
            // Alpha follows the animated value on every frame; the popup is hidden only once
            // alpha reaches zero.
            popUp.alpha = value
            if (value <= 0f) {
                popUp.visibility = View.GONE
            }
        }
    }
}
