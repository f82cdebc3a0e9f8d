/*
 * Implements FacePayRepository by passing most calls straight to FacePayApi and keeps local state
 * in only two places. Face-pay credentials live in SharedPreferences: updateFacePayToken fetches
 * them and writes all four keys, and the string getters read them back, so the token update must
 * run first or callers get empty strings. isUserPhoneVerified reads the current user from UserDao,
 * and getLinkCardUrl builds its request body from Context and Build data.
 */
package ru.garratra.feature__facepay.data.repository

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import io.reactivex.Completable
import ru.garratra.base.db.UserDao
import ru.garratra.core.orFalse
import ru.garratra.core.Space
import ru.garratra.core.exception.UnauthorizedException
import ru.garratra.core__android.resolveDeviceId
import ru.garratra.feature__facepay.api.FacePayApi
import ru.garratra.feature__facepay.data.model.FacePayUpdateData
import ru.garratra.feature__facepay.data.model.account.FacePayAccount
import ru.garratra.feature__facepay.data.model.account.FacePaySwitchRequest
import ru.garratra.feature__facepay.data.model.link_card.FacePayLinkCardDevice
import ru.garratra.feature__facepay.data.model.link_card.FacePayLinkCardRequest
import ru.garratra.feature__facepay.data.model.link_card.FacePayLinkCardUrl
import ru.garratra.feature__facepay.data.model.link_photo.FacePayLinkPhotoUrl
import ru.garratra.feature__facepay.data.model.offer.FacePayOffer

internal class FacePayRepositoryImpl(
    private val _context: Context,
    private val _api: FacePayApi,
    private val _userDao: UserDao,
    private val _sharedPreferences: SharedPreferences
) : FacePayRepository {

    /**
     * For a signed-in non-guest user this returns phone_verified through orFalse; getUser is read
     * anew at each of its three uses.
     */
    override fun isUserPhoneVerified(): Boolean {
        // Guests and missing users are treated as unauthorized
        if (_userDao.getUser() != null && _userDao.getUser()?.isGuest != true) {
            return _userDao.getUser()?.phone_verified.orFalse()
        }

        throw UnauthorizedException
    }

    override fun getClientId(): String {
        // The default "" and orEmpty keep the result non-null, so a key that was never written
        // gives an empty string rather than an exception.
        return _sharedPreferences.getString(FACE_PAY_CLIENT_ID, "").orEmpty()
    }

    override fun getClientSecret(): String {
        return _sharedPreferences.getString(FACE_PAY_CLIENT_SECRET, "").orEmpty()
    }

    override fun getAccessToken(): String {
        return _sharedPreferences.getString(FACE_PAY_ACCESS_TOKEN, "").orEmpty()
    }

    override fun getRefreshToken(): String {
        return _sharedPreferences.getString(FACE_PAY_REFRESH_TOKEN, "").orEmpty()
    }

    override suspend fun updateFacePayToken() {
        // If the API call throws, nothing is written and the earlier credentials stay. All four
        // values go through one editor, so they are saved together.
        _api.getFacePayToken().let {
            with(_sharedPreferences.edit()) {
                putString(FACE_PAY_ACCESS_TOKEN, it.accessToken)
                putString(FACE_PAY_REFRESH_TOKEN, it.refreshToken)
                putString(FACE_PAY_CLIENT_ID, it.clientID)
                putString(FACE_PAY_CLIENT_SECRET, it.clientSecret)
                // apply updates the in-memory preferences at once, so the getters see the new
                // values as soon as this returns, while the disk write happens in the background.
                apply()
            }
        }
    }

    override suspend fun getFacePayStatus(): FacePayAccount {
        return _api.getFacePayStatus()
    }

    override suspend fun getFacePayAccount(): FacePayAccount {
        return _api.getFacePayAccount()
    }

    override suspend fun switchFacePay(request: FacePaySwitchRequest) {
        _api.switchFacePay(request)
    }

    override suspend fun getLinkPhotoUrl(): FacePayLinkPhotoUrl {
        return _api.getLinkPhotoUrl()
    }

    /**
     * displayName is the manufacturer and the model joined by String.Space. model repeats the
     * model on its own.
     */
    override suspend fun getLinkCardUrl(): FacePayLinkCardUrl {
        // The device id comes from resolveDeviceId on the injected Context, type and os are both
        // the constant "android", and osVer is the Android release string of the running device.
        return _api.getLinkCardUrl(
            FacePayLinkCardRequest(
                device = FacePayLinkCardDevice(
                    id = _context.resolveDeviceId(),
                    displayName = "${Build.MANUFACTURER}${String.Space}${Build.MODEL}",
                    type = DEVICE_TYPE,
                    os = DEVICE_OS,
                    osVer = Build.VERSION.RELEASE,
                    model = Build.MODEL
                )
            )
        )
    }

    override suspend fun deleteFacePayCard() {
        _api.deleteFacePayCard()
    }

    override suspend fun removeFacePay() {
        _api.removeFacePay()
    }

    override suspend fun getFacePayOffer(): FacePayOffer {
        return _api.getFacePayOffer()
    }

    /**
     * Returns the API's Completable unchanged, so the caller chooses when to subscribe and on
     * which scheduler it runs.
     */
    override fun updateFacePayInfo(data: FacePayUpdateData): Completable {
        return _api.setFacePayInfo(data)
    }

    /**
     * These key names are the SharedPreferences keys. Renaming one makes saved credentials
     * unreadable, and the getters then fall back to empty strings.
     */
    companion object {

        private const val DEVICE_OS = "android"

        private const val DEVICE_TYPE = "android"

        private const val FACE_PAY_CLIENT_ID = "FACE_PAY_CLIENT_ID"

        private const val FACE_PAY_CLIENT_SECRET = "FACE_PAY_CLIENT_SECRET"

        private const val FACE_PAY_ACCESS_TOKEN = "FACE_PAY_ACCESS_TOKEN"

        private const val FACE_PAY_REFRESH_TOKEN = "FACE_PAY_REFRESH_TOKEN"
    }
}
