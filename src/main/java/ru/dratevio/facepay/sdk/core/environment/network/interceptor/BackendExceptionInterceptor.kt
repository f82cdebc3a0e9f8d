/*
 * Checks each response as it comes back through the OkHttp chain. A 2xx response is returned
 * untouched; any other is closed and replaced by a thrown BackendException, an IOException, which
 * the call's caller receives instead of a response.
 */
package ru.dratevio.facepay.sdk.core.environment.network.interceptor

import okhttp3.Interceptor
import okhttp3.Response
import ru.dratevio.facepay.sdk.core.foundation.exception.network.BackendException
import ru.dratevio.facepay.sdk.core.foundation.exception.network.InternalServerException
import ru.dratevio.facepay.sdk.core.foundation.exception.network.UnauthorizedException

/**
 * Turns a non-successful answer into a [BackendException]: 401 into [UnauthorizedException], 5xx
 * into [InternalServerException]. Subclasses may read the error body first.
 */
internal open class BackendExceptionInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        if (response.isSuccessful) return response
        // createException runs before close, while a subclass can still read the body.
        val exception = createException(response)
        response.close()
        throw exception
    }

    /**
     * For example, 404 gives a plain BackendException with the status message, and 503 falls in
     * 500..599.
     */
    protected open fun createException(response: Response): BackendException =
        when (response.code) {
            401 -> UnauthorizedException(response.code)
            in 500..599 -> InternalServerException(response.code)
            else -> BackendException(response.code, response.message)
        }
}
