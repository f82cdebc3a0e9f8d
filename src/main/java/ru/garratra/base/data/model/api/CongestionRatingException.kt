/*
 * Open exception that carries secondsRemains alongside an optional message and cause.
 */
package ru.garratra.base.data.model.api

open class CongestionRatingException(
    message: String? = null,
    cause: Throwable? = null,
    val secondsRemains: Int
) : Exception(message, cause)
