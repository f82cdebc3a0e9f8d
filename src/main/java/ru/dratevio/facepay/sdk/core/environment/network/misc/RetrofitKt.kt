/*
 * Builder extensions that add exception-mapping interceptors, a lenient JSON converter and
 * timeouts to OkHttp and Retrofit setups; each one changes the same builder and returns it, so the
 * calls chain.
 */
@file:JvmName("RetrofitKt")

package ru.dratevio.facepay.sdk.core.environment.network.misc

import java.util.concurrent.TimeUnit
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import ru.dratevio.facepay.sdk.core.environment.network.interceptor.BackendExceptionInterceptor
import ru.dratevio.facepay.sdk.core.environment.network.interceptor.NetworkExceptionInterceptor

internal fun OkHttpClient.Builder.addBackendExceptionInterceptor(
    interceptor: BackendExceptionInterceptor? = null
): OkHttpClient.Builder = apply {
    // When no interceptor is passed, each call creates a new BackendExceptionInterceptor.
    addInterceptor(interceptor ?: BackendExceptionInterceptor())
}

internal fun Retrofit.Builder.addKotlinSerializationConverterFactory(): Retrofit.Builder =
    apply {
        addConverterFactory(
            Json {
                ignoreUnknownKeys = true
                coerceInputValues = true
                // Null properties are left out when encoding, and a missing nullable field decodes
                // as null.
                explicitNulls = false
            }.asConverterFactory("application/json".toMediaType()),
        )
    }

internal fun OkHttpClient.Builder.addNetworkExceptionInterceptor(): OkHttpClient.Builder =
    apply {
        addInterceptor(NetworkExceptionInterceptor())
    }

/**
 * All values are in seconds, so timeouts(read = 30) gives a 30 s read timeout with 10 s connect
 * and write timeouts.
 */
internal fun OkHttpClient.Builder.timeouts(
    connect: Long = 10,
    read: Long = 10,
    write: Long = 10,
): OkHttpClient.Builder = apply{
    connectTimeout(connect, TimeUnit.SECONDS)
    readTimeout(read, TimeUnit.SECONDS)
    writeTimeout(write, TimeUnit.SECONDS)
}
