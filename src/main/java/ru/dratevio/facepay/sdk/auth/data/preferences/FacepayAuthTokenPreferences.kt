/*
 * Stores the token type, the access and refresh tokens and the access-token expiry, using the
 * secure delegates of the base class.
 */
package ru.dratevio.facepay.sdk.auth.data.preferences

import android.content.Context
import cydator.preferences.Preferences
import cydator.preferences.secureLong
import cydator.preferences.secureString

internal class FacepayAuthTokenPreferences(context: Context) : Preferences(context) {
    /**
     * Passes "Bearer" to the delegate as the default token type.
     */
    var type: String? by preferences.secureString("Bearer")
    var accessToken: String? by preferences.secureString()
    var refreshToken: String? by preferences.secureString()
    var accessTokenValidUntil: Long by preferences.secureLong()
}
