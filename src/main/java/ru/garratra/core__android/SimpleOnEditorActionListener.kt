/*
 * Splits TextView editor actions by IME action id into one overridable method per action.
 * Implementers override only the actions they care about, and the Boolean that method returns is
 * what onEditorAction reports, with true meaning the action is consumed. Any other id falls
 * through to false.
 */
package ru.garratra.core__android

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo.IME_ACTION_DONE
import android.view.inputmethod.EditorInfo.IME_ACTION_GO
import android.view.inputmethod.EditorInfo.IME_ACTION_NEXT
import android.view.inputmethod.EditorInfo.IME_ACTION_NONE
import android.view.inputmethod.EditorInfo.IME_ACTION_PREVIOUS
import android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH
import android.view.inputmethod.EditorInfo.IME_ACTION_SEND
import android.view.inputmethod.EditorInfo.IME_ACTION_UNSPECIFIED
import android.widget.TextView

interface SimpleOnEditorActionListener : TextView.OnEditorActionListener {
    /**
     * The view and KeyEvent are not passed on, so the per-action methods cannot see them.
     */
    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?) =
        when (actionId) {
            IME_ACTION_UNSPECIFIED -> onUnspecifiedAction()
            IME_ACTION_NONE -> onNoneAction()
            IME_ACTION_GO -> onGoAction()
            IME_ACTION_SEARCH -> onSearchAction()
            IME_ACTION_SEND -> onSendAction()
            IME_ACTION_NEXT -> onNextAction()
            IME_ACTION_DONE -> onDoneAction()
            IME_ACTION_PREVIOUS -> onPreviousAction()
            else -> false
        }

    /**
     * Every default returns false, so an action that is not overridden is left for the system's
     * default handling.
     */
    fun onUnspecifiedAction() = false
    fun onNoneAction() = false
    fun onGoAction() = false
    fun onSearchAction() = false
    fun onSendAction() = false
    fun onNextAction() = false
    fun onDoneAction() = false
    fun onPreviousAction() = false
}
