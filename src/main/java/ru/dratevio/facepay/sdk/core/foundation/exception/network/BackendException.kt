package ru.dratevio.facepay.sdk.core.foundation.exception.network

import java.io.IOException

/**
 * A non-successful HTTP answer of the backend: its status code and a message.
 */
open class BackendException(
    val code: Int,
    override val message: String?
) : IOException(message)
