package ru.garratra.core__android

import android.text.InputFilter
import android.text.Spanned

/**
 * Lets only digits through: typed or pasted text is kept with every other character dropped.
 */
class DigitsInputFilter : InputFilter {

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val digits = source.subSequence(start, end).filter { it.isDigit() }
        // null keeps the source unchanged
        return if (digits.length == end - start) null else digits
    }
}
