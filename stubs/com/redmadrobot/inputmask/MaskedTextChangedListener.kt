// Stand-in for com.redmadrobot:input-mask-android's MaskedTextChangedListener, which no reachable
// registry serves. Written from the app's calls: a TextWatcher (and focus listener) that keeps an
// EditText in the shape of the format it is given and reports the typed value.
// Format: text outside [ ] is fixed; inside [ ] each character is a slot: 0 digit, 9 optional digit,
// A letter, a optional letter, _ letter or digit, - optional letter or digit.
package com.redmadrobot.inputmask

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText

open class MaskedTextChangedListener(
    format: String,
    private val autocomplete: Boolean,
    private val field: EditText,
    private val listener: TextWatcher?,
    private val valueListener: ValueListener?
) : TextWatcher, View.OnFocusChangeListener {

    /** Told of every change with the typed characters alone and whether the mask is full. */
    fun interface SimpleValueListener {
        fun onTextChanged(maskFilled: Boolean, extractedValue: String)
    }

    /** The same, also given the shown text and the placeholder of the part not yet typed. */
    interface ValueListener : SimpleValueListener {
        override fun onTextChanged(maskFilled: Boolean, extractedValue: String) {}

        fun onTextChanged(maskFilled: Boolean, extractedValue: String, formattedValue: String, tailPlaceholder: String) {
            onTextChanged(maskFilled, extractedValue)
        }
    }

    constructor(
        format: String,
        autocomplete: Boolean,
        field: EditText,
        listener: TextWatcher?,
        valueListener: SimpleValueListener?
    ) : this(format, autocomplete, field, listener, valueListener?.let { simple ->
        object : ValueListener {
            override fun onTextChanged(maskFilled: Boolean, extractedValue: String) =
                simple.onTextChanged(maskFilled, extractedValue)
        }
    })

    private class Element(val char: Char, val slot: Boolean, val optional: Boolean) {
        fun accepts(c: Char) = when (char) {
            '0', '9' -> c.isDigit()
            'A', 'a' -> c.isLetter()
            else -> c.isLetterOrDigit()
        }

        val placeholder: Char
            get() = if (!slot) char else when (char) {
                '0', '9' -> '0'
                'A', 'a' -> 'a'
                else -> '_'
            }
    }

    private class Result(val formatted: String, val extracted: String, val complete: Boolean, val tail: String)

    private val elements: List<Element> = parse(format)
    private var applying = false
    private var deleting = false
    private var caretAtEnd = true
    private var caret = 0

    /**
     * Braces mean nothing here, so { and } and the text between them become fixed characters left
     * out of the extracted value; the library writes text inside { } into the extracted value as
     * well.
     */
    private fun parse(format: String): List<Element> {
        val list = ArrayList<Element>()
        var inSlots = false
        for (c in format) {
            when {
                c == '[' -> inSlots = true
                c == ']' -> inSlots = false
                inSlots -> list.add(Element(c, slot = true, optional = c == '9' || c == 'a' || c == '-'))
                else -> list.add(Element(c, slot = false, optional = false))
            }
        }
        return list
    }

    private fun apply(text: String, complete: Boolean): Result {
        val out = StringBuilder()
        val extracted = StringBuilder()
        var i = 0
        var e = 0
        while (e < elements.size) {
            val element = elements[e]
            if (!element.slot) {
                if (i < text.length) {
                    if (text[i] == element.char) i++
                } else if (!complete) {
                    break
                }
                out.append(element.char)
                e++
            } else {
                if (i >= text.length) break
                val c = text[i]
                when {
                    element.accepts(c) -> {
                        out.append(c)
                        extracted.append(c)
                        i++
                        e++
                    }
                    element.optional -> e++
                    else -> i++
                }
            }
        }
        val rest = elements.subList(e, elements.size)
        return Result(
            out.toString(),
            extracted.toString(),
            rest.none { it.slot && !it.optional },
            rest.joinToString("") { it.placeholder.toString() }
        )
    }

    /** The whole mask with each slot shown by a sample character, e.g. "+7 000 000-00-00". */
    fun placeholder(): String = elements.joinToString("") { it.placeholder.toString() }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        listener?.beforeTextChanged(s, start, count, after)
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (!applying) {
            deleting = count < before
            caret = start + count
            caretAtEnd = caret >= (s?.length ?: 0)
        }
        listener?.onTextChanged(s, start, before, count)
    }

    override fun afterTextChanged(edit: Editable?) {
        if (applying || edit == null) return
        val result = apply(edit.toString(), autocomplete && !deleting)
        if (result.formatted != edit.toString()) {
            applying = true
            edit.replace(0, edit.length, result.formatted)
            applying = false
            // A caret inside the text keeps its old index here even when the mask has added fixed
            // characters before it; the library moves the caret along with the formatted text.
            val position = if (caretAtEnd) result.formatted.length else caret.coerceAtMost(result.formatted.length)
            if (field.text === edit) field.setSelection(position)
        }
        listener?.afterTextChanged(edit)
        valueListener?.onTextChanged(result.complete, result.extracted, result.formatted, result.tail)
    }

    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (hasFocus && autocomplete) {
            val text = field.text?.toString() ?: ""
            val result = apply(text, true)
            if (result.formatted != text) {
                deleting = false
                caretAtEnd = true
                field.setText(result.formatted)
            }
            field.setSelection(field.text?.length ?: 0)
        }
    }
}
