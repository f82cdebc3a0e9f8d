/*
 * Turns any text into a SpannableString that is clickable over its whole length. The text is drawn
 * in a fixed colour without underline, and a click redraws the view before it is passed to the
 * given listener.
 */
package ru.garratra.utils

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

object StringUtils {
    private class ClickableString(private val mListener: View.OnClickListener) : ClickableSpan() {
        override fun onClick(v: View) {
            // Redraws the view so its span drawing is refreshed after the click.
            v.invalidate()
            mListener.onClick(v)
        }
        override fun updateDrawState(ds: TextPaint) {
            ds.isUnderlineText = false
            ds.color = Color.parseColor("#1a66cc")
        }
    }
    fun makeLinkSpan(text: CharSequence, listener: View.OnClickListener): SpannableString {
        val link = SpannableString(text)
        // Clicks reach the span only if the TextView has a movement method such as
        // LinkMovementMethod. With INCLUSIVE_EXCLUSIVE, text inserted at the start joins the link
        // and text appended at the end does not.
        link.setSpan(
            ClickableString(listener),
            0,
            text.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        return link
    }

}
