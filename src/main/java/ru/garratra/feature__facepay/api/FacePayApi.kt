/*
 * Retrofit service for the face-pay feature. It reads the account, token, offer and status, turns
 * the feature on or off, deletes the account or its card, patches user info, and fetches URLs for
 * linking a photo or card. All calls but one are suspend functions that return the parsed body.
 * setFacePayInfo instead returns an RxJava Completable, which needs an RxJava call adapter and
 * runs only when subscribed.
 */
package ru.garratra.feature__facepay.api

import io.reactivex.Completable
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import ru.garratra.feature__facepay.data.model.FacePayUpdateData
import ru.garratra.feature__facepay.data.model.account.FacePayAccount
import ru.garratra.feature__facepay.data.model.account.FacePaySwitchRequest
import ru.garratra.feature__facepay.data.model.account.FacePayToken
import ru.garratra.feature__facepay.data.model.link_card.FacePayLinkCardRequest
import ru.garratra.feature__facepay.data.model.link_card.FacePayLinkCardUrl
import ru.garratra.feature__facepay.data.model.link_photo.FacePayLinkPhotoUrl
import ru.garratra.feature__facepay.data.model.offer.FacePayOffer

interface FacePayApi {
    @GET("facepay/user/account")
    suspend fun getFacePayAccount(): FacePayAccount
    @GET("facepay/token")
    suspend fun getFacePayToken(): FacePayToken
    @GET("user-offers/facepay")
    suspend fun getFacePayOffer(): FacePayOffer
    /**
     * Uses a different path prefix from getFacePayAccount but decodes into the same FacePayAccount
     * shape.
     */
    @GET("api/account/v1/status")
    suspend fun getFacePayStatus(): FacePayAccount
    /**
     * Returns Unit, so any response body is ignored.
     */
    @POST("facepay/user/switch")
    suspend fun switchFacePay(@Body request: FacePaySwitchRequest)
    @DELETE("facepay/user/account")
    suspend fun removeFacePay()
    @PATCH("facepay/user/info")
    fun setFacePayInfo(@Body data: FacePayUpdateData): Completable
    @GET("facepay/user/photo")
    suspend fun getLinkPhotoUrl(): FacePayLinkPhotoUrl
    @DELETE("facepay/user/card")
    suspend fun deleteFacePayCard()
    /**
     * POST with a request body that returns the card-linking URL.
     */
    @POST("facepay/user/card")
    suspend fun getLinkCardUrl(@Body request: FacePayLinkCardRequest): FacePayLinkCardUrl
}
