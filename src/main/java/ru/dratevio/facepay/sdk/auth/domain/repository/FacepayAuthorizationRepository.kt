/*
 * Declares the suspending authorization steps, each returning a Resource around its result, while
 * flush is a plain synchronous call; a session from configureSession can feed authorizeProvider.
 */
package ru.dratevio.facepay.sdk.auth.domain.repository

import cydator.resource.Resource
import ru.dratevio.facepay.sdk.auth.data.model.FacepayAuthSession
import ru.dratevio.facepay.sdk.auth.data.model.RefreshTokenResponse

interface FacepayAuthorizationRepository {
    suspend fun configureSession(redirectUrl: String): Resource<FacepayAuthSession>
    suspend fun authorizeProvider(session: FacepayAuthSession, code:String): Resource<Unit>
    suspend fun refreshToken(): Resource<RefreshTokenResponse>
    suspend fun revocationToken(): Resource<Unit>
    fun flush()
}
