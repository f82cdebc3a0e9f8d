/*
 * Retries a suspending call with capped exponential backoff and returns the outcome as a Result.
 * baseShouldRetry treats I/O errors, HTTP 5xx responses and NoConnectivityException as transient.
 * withRetry uses it by default to decide whether a failure gets another attempt.
 */
package ru.garratra.feature__main.utils

import java.io.IOException
import java.util.concurrent.CancellationException

import kotlinx.coroutines.delay

import retrofit2.HttpException

import ru.garratra.core.exception.NoConnectivityException

object NetworkUtils {

    const val DEFAULT_RETRIES: Int = 3

    val baseShouldRetry: (Throwable) -> Boolean = { e ->
        when (e) {
            is IOException -> true
            is retrofit2.HttpException -> e.code() in 500..599
            is NoConnectivityException -> true
            else -> false
        }
    }

    suspend fun <T> withRetry(
        retries: Int,
        initialDelay: Long = 500,
        maxDelay: Long = 2000,
        factor: Int = 2,
        shouldRetry: (Throwable) -> Boolean = baseShouldRetry,
        block: suspend () -> T
    ): Result<T> {
        var currentDelay = initialDelay
        // Makes retries - 1 guarded attempts plus one final attempt. With retries = 3 and the
        // defaults, it waits 500 ms and then 1000 ms between three tries. A value of one or less
        // skips the loop and makes a single attempt.
        repeat(retries - 1) {
            try {
                return Result.success(block())
            } catch (e: Throwable) {
                // Cancellation is rethrown so the coroutine stops instead of being retried.
                if (e is CancellationException) throw e
                if (!shouldRetry(e)) return Result.failure(e)
            }
            delay(currentDelay)
            currentDelay = (currentDelay * factor).coerceAtMost(maxDelay)
        }
        // Last attempt: any failure other than cancellation is returned without retrying
        return runCatching { Result.success(block()) }
            .getOrElse { e -> if (e is CancellationException) throw e else Result.failure(e) }
    }
}
