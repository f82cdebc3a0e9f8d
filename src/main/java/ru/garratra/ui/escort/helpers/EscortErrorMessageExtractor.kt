/*
 * Maps an error model to display text: the no-internet marker gets a localized string, and any
 * other message is returned as is.
 */
package ru.garratra.ui.escort.helpers

import android.content.Context

import ru.garratra.base.R
import ru.garratra.utils.CommonUtils

object EscortErrorMessageExtractor {
    const val NO_INTERNET_CONNECTION_MESSAGE_CONST: String = "NO_INTERNET_CONNECTION_MESSAGE_CONST"

    fun getErrorMessage(error: CommonUtils.ErrorModel?, context: Context): String {
        val errorMessage: String = when (error?.message) {
            NO_INTERNET_CONNECTION_MESSAGE_CONST ->
                context.getString(R.string.application___error__no_server_connection)
            // Covers both a null error and a null message, since the safe call yields null for
            // either.
            null ->
                context.getString(ru.garratra.R.string.error_occurred)
            else ->
                error?.message.toString()
        }

        return errorMessage
    }
}
