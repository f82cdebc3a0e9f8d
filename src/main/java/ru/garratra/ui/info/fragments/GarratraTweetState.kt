/*
 * Three UI states for the message feed: loading, a loaded list, or an error with optional text.
 */
package ru.garratra.ui.info.fragments

import ru.garratra.data.twitter.TelegramMessage

sealed class GarratraTweetState {
    object Loading : GarratraTweetState()
    data class Content(val news: List<TelegramMessage>) : GarratraTweetState()
    data class Error(val message: String?) : GarratraTweetState()
}
