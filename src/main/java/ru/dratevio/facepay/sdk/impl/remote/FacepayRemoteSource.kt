/*
 * Retrofit endpoints for fetching a permissions page, one per provider path, each taking the same
 * seven optional query parameters and returning the page wrapped in DataResponse. Both are suspend
 * functions, so callers must invoke them from a coroutine.
 */
package ru.dratevio.facepay.sdk.impl.remote

import retrofit2.http.GET
import retrofit2.http.Query
import ru.dratevio.facepay.sdk.core.environment.network.model.DataResponse
import ru.dratevio.facepay.sdk.impl.model.FacepayPermissionPage

internal interface FacepayRemoteSource {

    @GET("facePay/v1.0/link/esia/permissions")
    suspend fun getEsiaPermissionsPage(
        @Query("RedirectUri") redirectUri: String? = null,
        @Query("State") state: String? = null,
        @Query("Scope") scope: String? = null,
        @Query("CodeChallenge") codeChallenge: String? = null,
        @Query("CodeChallengeMethod") codeChallengeMethod: String? = null,
        @Query("Theme") theme: String? = null,
        @Query("ClientId") clientId: String? = null,
    ): DataResponse<FacepayPermissionPage>

    @GET("facePay/v1.0/link/sudir/permissions")
    suspend fun getSudirPermissionsPage(
        @Query("RedirectUri") redirectUri: String? = null,
        @Query("State") state: String? = null,
        @Query("Scope") scope: String? = null,
        @Query("CodeChallenge") codeChallenge: String? = null,
        @Query("CodeChallengeMethod") codeChallengeMethod: String? = null,
        @Query("Theme") theme: String? = null,
        @Query("ClientId") clientId: String? = null,
    ): DataResponse<FacepayPermissionPage>
}
