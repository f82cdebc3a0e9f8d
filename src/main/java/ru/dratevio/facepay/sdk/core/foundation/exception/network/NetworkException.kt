/*
 * Wraps low-level exceptions into one IOException whose user-facing Russian message is chosen by
 * the failure type, keeping the original as cause.
 */
package ru.dratevio.facepay.sdk.core.foundation.exception.network

import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeoutException

internal class NetworkException(
    override val cause: Throwable?,
    override val message: String?
) : IOException() {

    /**
     * The explicit message wins, then the cause's localized message, then its plain message,
     * otherwise null.
     */
    val description: String?
        get() = message ?: cause?.localizedMessage ?: cause?.message

    override fun getLocalizedMessage(): String? =
        description

    companion object {

        fun from(e: Exception): NetworkException {
            // For example, SocketTimeoutException gives the timeout message, UnknownHostException
            // gives the service-unavailable one, and anything else gives the generic one.
            return when (e) {
                is TimeoutException,
                is SocketTimeoutException -> {
                    NetworkException(
                        e,
                        "Истекло время ожидания ответа от сервиса"
                    )
                }
                is UnknownHostException -> {
                    NetworkException(
                        e,
                        "Сервис недоступен. Проверьте подключение к cети"
                    )
                }
                else -> {
                    NetworkException(
                        e,
                        "Что-то пошло не так"
                    )
                }
            }
        }

    }

}
