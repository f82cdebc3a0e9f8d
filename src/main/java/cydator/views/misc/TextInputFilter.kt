/*
 * Supplies InputFilter instances for text fields. One is a plain length cap. The other returns
 * either null, which keeps the inserted text as typed, or a replacement holding only the letters
 * and hyphens of that text.
 */
package cydator.views.misc

import android.text.InputFilter
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils

object TextInputFilter {

    @Synchronized
    fun lengthFilter(length: Int): InputFilter.LengthFilter {
        return InputFilter.LengthFilter(length)
    }

    // Keeps only letters and hyphens from the input
    @Synchronized
    fun namesFilter(): InputFilter {
        // Only source[start, end) is the newly inserted text. The dest arguments go unused, so
        // text already in the field is never rechecked.
        return InputFilter { source, start, end, dest, dstart, dend ->

            val sourceTransformedString = StringBuilder(end - start)
            var keepOriginal = true
            // For the inserted text "Ann e1", the space and the "1" are dropped, keepOriginal
            // becomes false, and "Anne" is returned in place of the input.
            for (i in start until end) {
                val sourceChar = source[i]
                if (sourceChar.isWhitespace()
                    || !(sourceChar.isLetter() || sourceChar == '-')) {
                    keepOriginal = false
                } else {
                    sourceTransformedString.append(sourceChar)
                }
            }
            when {
                keepOriginal ->  null
                // For spanned input such as styled or composing text, spans are carried over to a
                // new SpannableString so that the replacement keeps its formatting.
                source is Spanned -> {
                    val spannable =
                        SpannableString(sourceTransformedString)
                    TextUtils.copySpansFrom(
                        source,
                        start,
                        sourceTransformedString.length,
                        null,
                        spannable,
                        0
                    )
                    spannable
                }
                else -> sourceTransformedString
            }
        }
    }
}
