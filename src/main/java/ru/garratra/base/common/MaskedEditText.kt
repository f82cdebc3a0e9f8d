package ru.garratra.base.common

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import ru.garratra.base.R

/**
 * An EditText that lays the typed characters into a mask, e.g. "+7 (###) ###-##-##". Each
 * char_representation ('#' by default) in the mask takes one typed character; the other mask
 * characters are filled in as the text reaches them. allowed_chars / denied_chars limit what may be
 * typed. [rawText] is the typed characters without the mask. With keep_hint the hint stays while
 * the field has focus; otherwise it is shown only without focus.
 */
class MaskedEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle,
) : AppCompatEditText(context, attrs, defStyleAttr) {

    private var mask: String = ""
    private val charRepresentation: Char
    private val allowedChars: String?
    private val deniedChars: String?
    private val keepHint: Boolean
    private var savedHint: CharSequence? = null
    private var formatting = false

    /** The typed characters, without the mask's own characters. */
    var rawText: String = ""
        private set

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.MaskedEditText)
        mask = a.getString(R.styleable.MaskedEditText_mask).orEmpty()
        charRepresentation = a.getString(R.styleable.MaskedEditText_char_representation)?.firstOrNull() ?: '#'
        allowedChars = a.getString(R.styleable.MaskedEditText_allowed_chars)
        deniedChars = a.getString(R.styleable.MaskedEditText_denied_chars)
        keepHint = a.getBoolean(R.styleable.MaskedEditText_keep_hint, false)
        a.recycle()

        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                if (!formatting) applyMask(s)
            }
        })
        setOnFocusChangeListener { _, hasFocus ->
            if (keepHint) return@setOnFocusChangeListener
            if (hasFocus) {
                savedHint = hint
                hint = null
            } else if (hint == null) {
                hint = savedHint
            }
        }
    }

    fun setMask(mask: String) {
        this.mask = mask
        text?.let(::applyMask)
    }

    private fun isAllowed(c: Char): Boolean =
        (allowedChars == null || c in allowedChars) && (deniedChars == null || c !in deniedChars)

    private fun applyMask(s: Editable) {
        if (mask.isEmpty()) {
            rawText = s.toString()
            return
        }
        val slots = mask.count { it == charRepresentation }
        // A character standing where the mask has the same literal is the mask's own, not typed.
        rawText = s.filterIndexed { index, c ->
            !(index < mask.length && mask[index] != charRepresentation && mask[index] == c) && isAllowed(c)
        }.take(slots).toString()

        val formatted = StringBuilder()
        var next = 0
        for (m in mask) {
            if (next >= rawText.length) break
            if (m == charRepresentation) formatted.append(rawText[next++]) else formatted.append(m)
        }
        if (formatted.toString() != s.toString()) {
            formatting = true
            s.replace(0, s.length, formatted)
            formatting = false
            setSelection(length())
        }
    }
}

/**
 * The masked text after every change (repeats of the same text are dropped); each subscription
 * adds its own watcher.
 */
fun MaskedEditText.onMaskedTextChanged(): Flowable<String> {
    return Flowable.create<String>({ emitter ->
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                emitter.onNext(s.toString())
            }
        }
        addTextChangedListener(watcher)
        // Disposing the subscription removes its watcher.
        emitter.setCancellable { removeTextChangedListener(watcher) }
    }, BackpressureStrategy.BUFFER).distinctUntilChanged()
}
