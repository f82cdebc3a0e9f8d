/*
 * Declares the data access of the face-pay feature: synchronous getters for stored credentials and
 * the phone check, suspending calls that read or change remote face-pay state, and one RxJava
 * Completable for sending update data.
 */
package ru.garratra.feature__facepay.data.repository

import io.reactivex.Completable
import ru.garratra.feature__facepay.data.model.FacePayUpdateData
import ru.garratra.feature__facepay.data.model.account.FacePayAccount
import ru.garratra.feature__facepay.data.model.account.FacePaySwitchRequest
import ru.garratra.feature__facepay.data.model.link_card.FacePayLinkCardUrl
import ru.garratra.feature__facepay.data.model.link_photo.FacePayLinkPhotoUrl
import ru.garratra.feature__facepay.data.model.offer.FacePayOffer

interface FacePayRepository {

    fun getClientId(): String

    fun getClientSecret(): String

    fun getAccessToken(): String

    fun getRefreshToken(): String

    fun isUserPhoneVerified(): Boolean

    /**
     * In FacePayRepositoryImpl this call fills the values that the four string getters above
     * return, and those getters give empty strings before it has run.
     */
    suspend fun updateFacePayToken()

    suspend fun getFacePayStatus(): FacePayAccount

    suspend fun getFacePayAccount(): FacePayAccount

    suspend fun switchFacePay(request: FacePaySwitchRequest)

    suspend fun getLinkPhotoUrl(): FacePayLinkPhotoUrl

    suspend fun getLinkCardUrl(): FacePayLinkCardUrl

    suspend fun deleteFacePayCard()

    suspend fun removeFacePay()

    suspend fun getFacePayOffer(): FacePayOffer

    fun updateFacePayInfo(data: FacePayUpdateData): Completable
}
