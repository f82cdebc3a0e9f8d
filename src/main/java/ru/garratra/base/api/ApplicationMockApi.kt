/*
 * Implements ApplicationApi by routing every endpoint through DebugApi.debuggableMethod, passing
 * the method's own name. Endpoints with a response body also pass a lambda that builds a fixed
 * value of the return type, while Completable endpoints pass only the name. The suspend geocoder
 * call is the exception: it calls debuggableMethod, discards what it returns, and then returns an
 * AddressBody it builds itself.
 */
package ru.garratra.base.api

import com.google.i18n.phonenumbers.Phonenumber

import io.reactivex.Completable
import io.reactivex.Single

import okhttp3.RequestBody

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
import ru.garratra.core_data.api.debug.DebugApi

/**
 * Inherits debuggableMethod from DebugApi and implements every ApplicationApi member, so it can be
 * supplied wherever an ApplicationApi is expected.
 */
class ApplicationMockApi : DebugApi(), ApplicationApi {
    override fun getFunctionsAsync(): Single<Functions> {
        // The name string is written by hand in every override, so renaming an endpoint means
        // editing this string too to keep the two matching.
        return debuggableMethod("getFunctionsAsync") { Functions() }
    }

    override fun getOfferByIdAsync(type: OfferType): Single<OfferData> {
        return debuggableMethod("getOfferByIdAsync") { OfferData("", false, null) }
    }

    override fun setUserOfferSignedAsync(id: OfferType): Completable {
        return debuggableMethod("setUserOfferSignedAsync")
    }

    override fun checkServerAvailableAsync(): Completable {
        return debuggableMethod("checkServerAvailableAsync")
    }

    override fun anonymousLoginAsync(): Single<UserGuest> {
        return debuggableMethod("anonymousLoginAsync") { UserGuest(null, "") }
    }

    override fun getUserAsync(): Single<User> {
        return debuggableMethod("getUserAsync") { User() }
    }

    override fun updateUserDeviceTokenAsync(token: RequestBody, type: RequestBody, deviceId: RequestBody): Completable {
        return debuggableMethod("updateUserDeviceTokenAsync")
    }

    override fun processPhoneAuthAsync(resend: Boolean, body: AuthPhoneBody): Single<AuthPhoneResponse> {
        return debuggableMethod("processPhoneAuthAsync") {
            // The response fields are fixed numbers and a phone number built through
            // libphonenumber's setRawInput, which stores the raw text without parsing it.
            AuthPhoneResponse("", 6, 150, Phonenumber.PhoneNumber().setRawInput("+79999999999"))
        }
    }

    override fun confirmPhoneAuthAsync(id: String, body: AuthPhoneConfirmBody): Single<AuthSuccessResponse> {
        return debuggableMethod("confirmPhoneAuthAsync") { AuthSuccessResponse("") }
    }

    override fun confirmSocialAuthAsync(body: AuthSocialBody): Single<AuthSuccessResponse> {
        return debuggableMethod("confirmSocialAuthAsync") { AuthSuccessResponse("") }
    }

    override fun getGoogleAccessTokenAsync(body: GoogleSocialTokenBody): Single<GoogleSocialTokenResponse> {
        return debuggableMethod("getGoogleAccessTokenAsync") { GoogleSocialTokenResponse("") }
    }

    override suspend fun getAddressByGeocoderAsync(coordinates: Coordinates): AddressBody {
        // The one-argument debuggableMethod yields a Completable, as the Completable overrides
        // show. Here that value is discarded and the AddressBody below is returned directly.
        debuggableMethod("getAddressByGeocoderAsync")
        return AddressBody("", 0.0, 0.0)
    }
}
