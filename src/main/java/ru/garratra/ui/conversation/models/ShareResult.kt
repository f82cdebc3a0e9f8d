/*
 * Models an outcome as either Success or an Error carrying a message string.
 */
package ru.garratra.ui.conversation.models

sealed class ShareResult {
    data object Success : ShareResult()
    data class Error(val message: String) : ShareResult()
}
