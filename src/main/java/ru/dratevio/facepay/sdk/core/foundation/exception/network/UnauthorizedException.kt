/*
 * Backend error defaulting to a not-authorized or expired-token message.
 */
package ru.dratevio.facepay.sdk.core.foundation.exception.network

internal class UnauthorizedException(
    code: Int,
    message: String = "Вы не авторизованы или срок действия токена доступа закончился"
) : BackendException(code, message)
