/*
 * Passes each editor action of a TextView to that view's _onEditorAction as an EditorActionEvent.
 */
package ru.garratra.core__android

import android.view.KeyEvent
import android.widget.TextView
import ru.garratra.core.rx.invoke

internal object OnEditorActionListenerDelegate : TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        view._onEditorAction(EditorActionEvent(view, actionId, event))
        // Reports every action as consumed, whatever its id.
        return true
    }
}
