/*
 * Holds a nullable TextInputLayout reference that the composable sets on creation and clears on
 * disposal.
 */
package ru.garratra.base.ui.compose.input

import com.google.android.material.textfield.TextInputLayout

class MGPTextInputLayoutController {
    var target: TextInputLayout? = null
        private set

    fun setTargetView(target: TextInputLayout) {
        this.target = target
    }

    fun dispose() {
        target = null
    }
}
