/*
 * Interceptor that forwards each request and turns any Exception thrown further down the chain
 * into a NetworkException.
 */
package ru.dratevio.facepay.sdk.core.environment.network.interceptor

import okhttp3.Interceptor
import okhttp3.Response
import ru.dratevio.facepay.sdk.core.foundation.exception.network.NetworkException

internal class NetworkExceptionInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        return try {
            chain.proceed(request)
        } catch (e: NetworkException) {
            throw e
        } catch (e: Exception) {
            throw NetworkException.from(e)
        }
    }
}
