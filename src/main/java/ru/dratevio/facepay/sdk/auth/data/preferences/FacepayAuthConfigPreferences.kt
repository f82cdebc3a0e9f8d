/*
 * Stores the OTP, token and revocation endpoint URLs as nullable strings, using the secureString
 * delegate of the preferences base class.
 */
package ru.dratevio.facepay.sdk.auth.data.preferences

import android.content.Context
import cydator.preferences.Preferences
import cydator.preferences.secureString

internal class FacepayAuthConfigPreferences(context: Context) : Preferences(context) {
    var otpUrl: String? by preferences.secureString()
    var tokenUrl: String? by preferences.secureString()
    var revocationUrl: String? by preferences.secureString()
}
