package ru.garratra.base.data.repository

import android.app.Activity

import com.google.i18n.phonenumbers.Phonenumber

import io.reactivex.Completable
import io.reactivex.Single

import kotlinx.collections.immutable.PersistentList

import ru.garratra.base.core.locale.LanguageCode
import ru.garratra.base.data.model.Address
import ru.garratra.base.data.model.api.auth.SocialType
import ru.garratra.base.data.model.auth.AuthPhoneCode
import ru.garratra.core.Coordinates
import ru.garratra.core.Nullable

/**
 * Single and Completable results are cold, so none of these calls does any work until it is
 * subscribed. The suspend functions report failure inside Result instead of throwing. A
 * located-but-empty position comes back as a successful Nullable, which is distinct from a failed
 * lookup. Defaults on interface methods, such as timeoutMills, notify and activity, apply to every
 * implementation, and overrides cannot redeclare them.
 */
interface ApplicationRepository {
    /**
     * Provide [Completable] denotes successful state if the server has success response.
     */
    fun checkServerAvailable(): Completable

    /**
     * Process send phone confirmation code to user phone number.
     * Return [AuthPhoneCode] response if success or error.
     */
    fun processPhoneAuth(phoneNumber: Phonenumber.PhoneNumber, isResend: Boolean): Single<AuthPhoneCode>

    /**
     * Process confirm authentication with phone number code.
     */
    fun confirmPhoneAuth(sessionId: String, code: String): Completable

    /**
     * Process authentication with social service and auth token.
     */
    fun processSocialAuth(authCode: String, socialType: SocialType, email: String?): Completable

    /**
     * Process get api functions.
     * [timeoutMills] parameter sets timeout for call in milliseconds.
     */
    fun updateFunctions(timeoutMills: Long? = null): Completable

    /**
     * Process get User profile data.
     */
    fun updateUser(): Completable

    /**
     * Process update push token on server
     */
    fun updatePushToken(): Completable

    /**
     * Returns current face pay base url in string.
     */
    fun getFacePayBaseUrl(): Single<String>

    /**
     * Returns supported languages list.
     */
    fun getSupportedLanguages(): Single<PersistentList<LanguageCode>>

    /**
     * Determinate is current application language in supported languages list.
     */
    fun isCurrentLanguageSupported(supported: PersistentList<LanguageCode>): Boolean

    /**
     * Returns current application locale language.
     */
    fun getCurrentLanguage(supported: PersistentList<LanguageCode>): LanguageCode

    /**
     * Saves current language.
     * If [notify] is set, notifies about the change.
     */
    fun saveLanguage(languageCode: LanguageCode, notify : Boolean = true): Boolean

    /**
     * Process logout user from account.
     */
    fun logout(): Completable

    /**
     * Process logout user from account without anonymous login
     */
    fun logoutWithoutAnonLogin(): Completable

    /**
     * Initialize server time variables.
     */
    fun initializeServerTime(): Completable

    /**
     * Get last known location
     */
    suspend fun getLastKnownLocation(activity: Activity? = null): Result<Nullable<Coordinates>>

    /**
     * Make call to geocoder API to get [Address]
     * Result:
     *  [Result] with [Address]
     *  Error in other case
     */
    suspend fun getAddressByGeocoder(coordinates: Coordinates): Result<Address>

    /**
     * Returns is virtual troika payment method enabled.
     */
    fun isVirtualTroikaFeatureEnabled(): Single<Boolean>
}
