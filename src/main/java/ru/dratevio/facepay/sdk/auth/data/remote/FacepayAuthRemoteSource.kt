/*
 * Retrofit interface for the auth backend, where every call takes its full target address at
 * runtime through @Url, so no base path is fixed here. The three POST calls send caller-built
 * headers and form-encoded fields from the body map. getAuthConfiguration is a plain GET.
 */
package ru.dratevio.facepay.sdk.auth.data.remote

import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Url

import ru.dratevio.facepay.sdk.auth.data.model.AuthConfigurationResponse
import ru.dratevio.facepay.sdk.auth.data.model.AuthProviderResponse
import ru.dratevio.facepay.sdk.auth.data.model.RefreshTokenResponse

interface FacepayAuthRemoteSource {

    @GET
    suspend fun getAuthConfiguration(
        @Url url: String,
    ): AuthConfigurationResponse

    @FormUrlEncoded
    @POST
    suspend fun authorizeProvider(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @FieldMap body: Map<String, String>,
    ): AuthProviderResponse

    @FormUrlEncoded
    @POST
    suspend fun refreshToken(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @FieldMap body: Map<String, String>,
    ): RefreshTokenResponse

    /**
     * Returns Unit, so the caller gets no response body back and sees only whether the call
     * completed.
     */
    @FormUrlEncoded
    @POST
    suspend fun revocationToken(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @FieldMap body: Map<String, String>,
    )
}
