/*
 * Adds TextView extensions for editor-action and text-change events as RxJava Flowables, filters
 * that pick one IME action, and helpers for text, HTML, compound drawables and link styling.
 * Editor actions go through one processor per view, kept in a view tag; its initializer installs
 * OnEditorActionListenerDelegate, which pushes each action into that processor. onEditorAction
 * exposes the processor read-only. Setting any other OnEditorActionListener, as
 * setOnDoneEditorActionListener does, replaces the delegate and stops that stream.
 */
package ru.garratra.core__android

import android.text.Editable
import android.text.Html
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextWatcher
import android.text.style.URLSpan
import android.view.inputmethod.EditorInfo.IME_ACTION_DONE
import android.view.inputmethod.EditorInfo.IME_ACTION_GO
import android.view.inputmethod.EditorInfo.IME_ACTION_NEXT
import android.view.inputmethod.EditorInfo.IME_ACTION_PREVIOUS
import android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH
import android.view.inputmethod.EditorInfo.IME_ACTION_SEND
import android.view.inputmethod.EditorInfo.IME_ACTION_UNSPECIFIED
import android.widget.TextView
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.processors.FlowableProcessor
import io.reactivex.processors.PublishProcessor
import javax.annotation.CheckReturnValue
import kotlin.properties.Delegates

/**
 * PublishProcessor delivers only to current subscribers, so an action that arrives while there are
 * none is dropped.
 */
internal var TextView._onEditorAction: FlowableProcessor<EditorActionEvent> by viewTag(R.id.widget__text_view__on_editor_action) {
    it.setOnEditorActionListener(OnEditorActionListenerDelegate)
    PublishProcessor.create<EditorActionEvent>()
}
    private set

/**
 * hide() stops subscribers from casting back to the processor and emitting into it.
 */
val TextView.onEditorAction: Flowable<EditorActionEvent> by Delegates.map { it._onEditorAction.hide() }

fun TextView.onTextChanged(): Flowable<String> {
    // Each subscriber adds its own watcher and gets the whole text after every change; BUFFER
    // keeps every value if the subscriber falls behind.
    return Flowable.create<String>({ emitter ->
        val watcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                emitter.onNext(s.toString())
            }
        }
        addTextChangedListener(watcher)
        // Disposing the subscription removes its watcher.
        emitter.setCancellable { removeTextChangedListener(watcher) }
    }, BackpressureStrategy.BUFFER)
}

fun TextView.setTextByState(value: String?) {
    // Skips the write while the field has focus, so a state update does not overwrite what the
    // user is typing. It also skips equal text, which avoids firing text watchers again.
    if (text.toString() != value && !isFocused) {
        text = value
    }
}

/**
 * Each of these filters keeps only events whose actionId equals one IME constant.
 */
val Flowable<EditorActionEvent>.go: Flowable<EditorActionEvent>
    get() = filter { it.actionId == IME_ACTION_GO }

val Flowable<EditorActionEvent>.search: Flowable<EditorActionEvent>
    get() = filter { it.actionId == IME_ACTION_SEARCH }

val Flowable<EditorActionEvent>.send: Flowable<EditorActionEvent>
    get() = filter { it.actionId == IME_ACTION_SEND }

val Flowable<EditorActionEvent>.next: Flowable<EditorActionEvent>
    get() = filter { it.actionId == IME_ACTION_NEXT }

val Flowable<EditorActionEvent>.previous: Flowable<EditorActionEvent>
    get() = filter { it.actionId == IME_ACTION_PREVIOUS }

val Flowable<EditorActionEvent>.done: Flowable<EditorActionEvent>
    get() = filter { it.actionId == IME_ACTION_DONE }

val Flowable<EditorActionEvent>.unspecified: Flowable<EditorActionEvent>
    get() = filter { it.actionId == IME_ACTION_UNSPECIFIED }


/**
 * Calls callback only on IME_ACTION_DONE; because super.onDoneAction() is false, the callback's
 * result decides whether the action is consumed.
 */
fun TextView.setOnDoneEditorActionListener(callback: () -> Boolean) {
    setOnEditorActionListener(object : SimpleOnEditorActionListener {
        override fun onDoneAction() =
            super.onDoneAction() || callback()
    })
}



@CheckReturnValue
fun TextView.setTextWithHtml(text: String?) {
    // Null leaves the current text in place. trim() removes the whitespace fromHtml leaves at the
    // ends, such as the newlines after a closing paragraph tag.
    if (text != null) {
        val spanned = Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY)
        setText(spanned.trim())
    }
}

@CheckReturnValue
fun TextView.setDrawableLeft(value: Int?) {
    // A null id clears the left drawable. Each of these setters also clears every side it does not
    // set.
    setCompoundDrawablesWithIntrinsicBounds(value?.let { context.getDrawable(it) }, null, null, null)
}

@CheckReturnValue
fun TextView.setDrawableRight(value: Int?) {
    setCompoundDrawablesWithIntrinsicBounds(null, null, value?.let { context.getDrawable(it) }, null)
}

@CheckReturnValue
fun TextView.setDrawableLeftAndRight(valueLeft: Int, valueRight: Int) {
    setCompoundDrawablesWithIntrinsicBounds(context.getDrawable(valueLeft), null, context.getDrawable(valueRight), null)
}

@CheckReturnValue
fun TextView.removeDrawables() {
    setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
}

fun TextView.removeLinksUnderline() {
    // Works on a copy of the text with its spans. Each existing URLSpan's range gets a second
    // URLSpan to the same url that draws without underline, and the copy is then set back. Text
    // with no URLSpan is left unchanged.
    val s = SpannableString(text)

    for (u in s.getSpans(0, s.length, URLSpan::class.java)) {
        val url = u.url
        s.setSpan(object : URLSpan(url) {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }, s.getSpanStart(u), s.getSpanEnd(u), 0)
    }
    text = s
}
