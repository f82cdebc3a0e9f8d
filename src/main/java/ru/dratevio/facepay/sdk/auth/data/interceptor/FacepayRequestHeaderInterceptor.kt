/*
 * Copies each outgoing OkHttp request, adding a device ID header, a fixed Russian Accept-Language
 * and, when the token repository has one, an Authorization header, then passes it down the chain.
 * Both dependencies are injected lazily through Koin.
 */
package ru.dratevio.facepay.sdk.auth.data.interceptor

import okhttp3.Interceptor
import okhttp3.Response
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.dratevio.facepay.sdk.auth.domain.repository.FacepayTokenRepository
import ru.dratevio.facepay.sdk.core.environment.di.MetroQualifier

class FacepayRequestHeaderInterceptor : Interceptor, KoinComponent {
    private val deviceId: String by inject(MetroQualifier.AndroidId)
    private val tokenRepository: FacepayTokenRepository by inject()

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain
            .request()
            .newBuilder()
            .addHeader("X-Device-ID", deviceId)
            .addHeader("Accept-Language", "ru")
            .apply {
                val authorizationHeader = tokenRepository.getAuthorizationHeader()
                // Checks the original request so that an Authorization header set by the caller is
                // kept, since addHeader would otherwise append a second value.
                if (authorizationHeader != null && chain.request().header("Authorization") == null) {
                    addHeader("Authorization", authorizationHeader)
                }
            }
            .build()
        return chain.proceed(request)
    }
}
