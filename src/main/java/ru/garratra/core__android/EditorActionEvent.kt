/*
 * Bundles a text view editor action's view, action id and optional key event.
 */
package ru.garratra.core__android

import android.view.KeyEvent
import android.widget.TextView

data class EditorActionEvent(val view: TextView, val actionId: Int, val event: KeyEvent?)
