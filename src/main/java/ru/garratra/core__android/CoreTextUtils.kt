package ru.garratra.core__android

import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

import androidx.annotation.ColorInt

object CoreTextUtils {

    /**
     * The text followed by the link text; only the link part is coloured (no underline) and runs
     * onLinkClick. The view needs LinkMovementMethod for the tap to arrive.
     */
    fun makeTextWithLinks(
        text: String,
        linkText: String,
        @ColorInt linkColor: Int,
        onLinkClick: View.OnClickListener
    ): SpannableString {
        val result = SpannableString(text + linkText)
        result.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) = onLinkClick.onClick(widget)

            override fun updateDrawState(ds: TextPaint) {
                ds.color = linkColor
                ds.isUnderlineText = false
            }
        }, text.length, result.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return result
    }
}
