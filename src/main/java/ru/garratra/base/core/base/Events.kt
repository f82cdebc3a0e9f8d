/*
 * Events are UI-facing states: loading, exit, unauthorized, no connectivity and several error
 * forms, where an error carries a throwable, a text message or a string resource. getMessage turns
 * a throwable into the text to show, or null when nothing should be shown.
 */
package ru.garratra.base.core.base

import android.content.Context
import androidx.annotation.StringRes
import ru.garratra.base.R
import ru.garratra.core.exception.NoConnectivityException
import ru.garratra.core.exception.SilentException
import ru.garratra.core_data.api.ErrorResponse
import ru.garratra.core_data.api.HttpUserVisibleException

sealed class Events {

    object Loading : Events()

    data class ErrorWithExit(
        val throwable: Throwable?
    ) : Events()

    data class ErrorWithMessage(
        val message: String,
        val errorResponse: ErrorResponse? = null,
    ) : Events()

    data class ErrorWithMessageRes(
        @StringRes val message: Int
    ) : Events()

    data class Error(val throwable: Throwable?) : Events()

    object Unauthorized : Events()

    object Exit : Events()

    object HideLoading : Events()

    object NoConnectivity : Events()

    fun getMessage(
        context: Context,
        throwable: Throwable?
    ): String? {
        return when {
            // SilentException gives null, so no message is shown. An HttpUserVisibleException
            // shows its server message, which is also null when errorResponse is missing.
            throwable is SilentException -> return null
            throwable is HttpUserVisibleException -> throwable.errorResponse?.message
            else -> {
                // Any other throwable, including null, gets a localized string.
                // NoConnectivityException picks the no-internet text; everything else falls back
                // to the common error text.
                val noInternet = (throwable as? NoConnectivityException) != null
                context.getString(
                    when {
                        noInternet -> R.string.application___error__no_internet_connection
                        else -> R.string.application___error__common
                    }
                )
            }
        }
    }


}
