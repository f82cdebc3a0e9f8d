/*
 * Sends OkHttp traffic logs, including bodies by default, to the SDK logger.
 */
package ru.dratevio.facepay.sdk.auth.data.other

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import ru.dratevio.facepay.sdk.core.facepay.log.facepayLog

internal inline fun OkHttpClient.Builder.addFacepayLoggingInterceptor(
    level: HttpLoggingInterceptor.Level = HttpLoggingInterceptor.Level.BODY,
) : OkHttpClient.Builder {
    // If facepayLog is null, no interceptor is added and the builder is returned unchanged.
    facepayLog?.let { log ->
        addInterceptor(HttpLoggingInterceptor { log.info(it) }.apply {
            this.level = level
        })
    }

    return this
}
