/*
 * Backend error carrying a code and a default internal-server-error message.
 */
package ru.dratevio.facepay.sdk.core.foundation.exception.network

internal class InternalServerException(
    code: Int,
    message: String = "Внутренняя ошибка сервера."
) : BackendException(code, message)
