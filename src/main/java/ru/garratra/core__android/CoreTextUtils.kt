package ru.garratra.core__android

import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

/**
 * Text helpers shared by the ticket screens.
 */
object CoreTextUtils {

    /**
     * fullText with its first occurrence of clickableSubText drawn in clickableTextColor, without
     * underline, and calling clickListener on tap. The host TextView needs LinkMovementMethod.
     */
    fun makeTextWithLinks(
        fullText: String,
        clickableSubText: String,
        clickableTextColor: Int,
        clickListener: View.OnClickListener
    ): SpannableString {
        val sp = SpannableString(fullText)
        val start = fullText.indexOf(clickableSubText)
        if (start < 0) return sp
        sp.setSpan(
            object : ClickableSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = clickableTextColor
                    ds.isUnderlineText = false
                }

                override fun onClick(view: View) {
                    clickListener.onClick(view)
                }
            },
            start,
            start + clickableSubText.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return sp
    }
}
