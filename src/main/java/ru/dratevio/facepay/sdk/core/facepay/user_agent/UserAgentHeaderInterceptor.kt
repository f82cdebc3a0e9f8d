/*
 * Adds a User-Agent header to each outgoing OkHttp request, using the value Koin binds under
 * MetroQualifier.UserAgent.
 */
package ru.dratevio.facepay.sdk.core.facepay.user_agent

import okhttp3.Interceptor
import okhttp3.Response

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import ru.dratevio.facepay.sdk.core.environment.di.MetroQualifier

class UserAgentHeaderInterceptor : Interceptor, KoinComponent {
    /**
     * Koin's inject is lazy, so this binding must exist before the first request.
     */
    private val userAgent: String by inject(MetroQualifier.UserAgent)

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val newRequest = request.newBuilder()
            .addHeader("User-Agent", userAgent)
            .build()
        return chain.proceed(newRequest)
    }
}
