/*
 * Defines the intent extra keys shared by EditTextActivity and its callers.
 */
package ru.garratra.ui.textedit

class EditTextData {

    companion object {
        const val EXTRA_TITLE = "title"
        const val EXTRA_BODY_HINT = "body-hint"
        const val EXTRA_BODY_MAX_COUNT = "body-max-count"
        const val EXTRA_TEXT = "body-text"
    }
}
