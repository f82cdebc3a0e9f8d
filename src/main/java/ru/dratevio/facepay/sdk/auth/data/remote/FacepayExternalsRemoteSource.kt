/*
 * Retrofit interface for the externals endpoint, wrapping the result in DataResponse.
 */
package ru.dratevio.facepay.sdk.auth.data.remote

import retrofit2.http.GET
import retrofit2.http.Query

import ru.dratevio.facepay.sdk.auth.data.model.ExternalAuthService
import ru.dratevio.facepay.sdk.core.environment.network.model.DataResponse

interface FacepayExternalsRemoteSource {

    /**
     * The relative path resolves against the Retrofit base URL. Every query defaults to null, and
     * Retrofit omits null query values, so callers send only the parameters they set.
     */
    @GET("externals/v1.0")
    suspend fun getExternalAuthService(
        @Query("redirectUri") redirectUri: String? = null,
        @Query("state") state: String? = null,
        @Query("scope") scope: String? = null,
        @Query("codeChallenge") codeChallenge: String? = null,
        @Query("codeChallengeMethod") codeChallengeMethod: String? = null,
        @Query("theme") theme: String? = null,
        @Query("clientId") clientId: String? = null,
    ): DataResponse<ExternalAuthService>
}
