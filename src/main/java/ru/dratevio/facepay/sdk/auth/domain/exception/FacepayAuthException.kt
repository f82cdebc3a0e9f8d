package ru.dratevio.facepay.sdk.auth.domain.exception

/**
 * [Throwable] с подробностями ошибки авторизации.
 */
class FacepayAuthException internal constructor(
    override val message: String?,
) : Exception()
