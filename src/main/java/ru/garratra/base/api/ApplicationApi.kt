/*
 * Declares the Retrofit HTTP endpoints for app functions, user offers, server health, guest and
 * phone or social sign-in, device token registration and address lookup by coordinates. Most calls
 * return an RxJava Single or Completable, while the geocoder call is a suspend function that
 * returns its body directly.
 */
package ru.garratra.base.api

import io.reactivex.Completable
import io.reactivex.Single

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HEAD
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

import ru.garratra.base.data.model.api.AddressBody
import ru.garratra.base.data.model.api.Functions
import ru.garratra.base.data.model.api.User
import ru.garratra.base.data.model.api.UserGuest
import ru.garratra.base.data.model.api.auth.AuthPhoneBody
import ru.garratra.data.auth.AuthPhoneConfirmBody
import ru.garratra.base.data.model.api.auth.AuthPhoneResponse
import ru.garratra.base.data.model.api.auth.AuthSocialBody
import ru.garratra.base.data.model.api.auth.AuthSuccessResponse
import ru.garratra.base.data.model.api.auth.GoogleSocialTokenBody
import ru.garratra.base.data.model.api.auth.GoogleSocialTokenResponse
import ru.garratra.base.data.model.api.offers.OfferData
import ru.garratra.base.data.model.api.offers.OfferType
import ru.garratra.core.Coordinates

interface ApplicationApi {
    @GET("functions")
    fun getFunctionsAsync(): Single<Functions>

    /**
     * The OfferType argument fills the id path segment through Retrofit's string conversion, which
     * by default uses its toString.
     */
    @GET("user-offers/{id}")
    fun getOfferByIdAsync(@Path("id") type: OfferType): Single<OfferData>

    @POST("user-offers/{id}")
    fun setUserOfferSignedAsync(@Path("id") id: OfferType): Completable

    /**
     * The leading slash makes Retrofit resolve this path against the host root, dropping any path
     * in the base URL. A HEAD response has no body, hence Completable.
     */
    @HEAD("/health")
    fun checkServerAvailableAsync(): Completable

    @POST("auth/registration/guest")
    fun anonymousLoginAsync(): Single<UserGuest>

    @GET("user/me")
    fun getUserAsync(): Single<User>

    /**
     * Sent as multipart form data with three named parts, each already wrapped as a RequestBody by
     * the caller.
     */
    @Multipart
    @POST("user/device-token")
    fun updateUserDeviceTokenAsync(@Part("token") token: RequestBody, @Part("type") type: RequestBody, @Part("deviceId") deviceId: RequestBody): Completable

    @POST("user/auth/phone")
    fun processPhoneAuthAsync(@Query("resend") resend: Boolean, @Body body: AuthPhoneBody): Single<AuthPhoneResponse>

    @POST("user/auth/phone/{id}/confirm")
    fun confirmPhoneAuthAsync(@Path("id") id: String, @Body body: AuthPhoneConfirmBody): Single<AuthSuccessResponse>

    @POST("social")
    fun confirmSocialAuthAsync(@Body body: AuthSocialBody): Single<AuthSuccessResponse>

    /**
     * A full URL here overrides the configured base URL, so this request goes to a different host
     * than the other endpoints.
     */
    @POST("https://www.googleapis.com/oauth2/v4/token")
    fun getGoogleAccessTokenAsync(@Body body: GoogleSocialTokenBody): Single<GoogleSocialTokenResponse>

    @GET("geocoder/address")
    suspend fun getAddressByGeocoderAsync(@Query("point") coordinates: Coordinates): AddressBody
}
