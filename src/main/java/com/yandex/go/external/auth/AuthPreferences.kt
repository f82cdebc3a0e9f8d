/*
 * Keeps a token and uid pair in the activity's private preferences. Saves write both keys in one
 * edit that is applied asynchronously. Loads read both keys back as a single AuthData.
 */
package com.yandex.go.external.auth

import android.app.Activity

/**
 * Stores the auth token and uid in the activity's SharedPreferences.
 */
class AuthPreferences(
    private val activity: Activity
) {
    data class AuthData(
        val token: String? = null,
        val uid: String? = null
    )

    fun loadAuthData(): AuthData {
        val prefs = activity.getPreferences(Activity.MODE_PRIVATE) ?: return AuthData()
        /**
         * A missing key comes back as an empty string rather than null, so callers check for blank
         * values, not only null.
         */
        return AuthData(
            token = prefs.getString(KEY_TOKEN, ""),
            uid = prefs.getString(KEY_USER_ID, "")
        )
    }

    fun saveAuthData(token: String, uid: String) {
        val prefs = activity.getPreferences(Activity.MODE_PRIVATE) ?: return
        prefs.edit()
            .putString(KEY_TOKEN, token)
            .putString(KEY_USER_ID, uid)
            .apply()
    }

    private companion object {
        private const val KEY_TOKEN = "goplatform.token"
        private const val KEY_USER_ID = "goplatform.uid"
    }
}
