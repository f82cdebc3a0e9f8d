package ru.garratra.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.provider.Settings
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.JsonObject
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ru.garratra.MGPApplication
import timber.log.Timber

/**
 * The device's push token: read from Firebase messaging, kept in "GarratraPreferences" under
 * "push_token", and linked to the signed-in user on the server.
 */
object AuthUtils {

    private const val PREFERENCES = "GarratraPreferences"
    private const val PUSH_TOKEN = "push_token"

    /** The stored push token, null before one was received or after it was deleted. */
    @JvmStatic
    fun getPushToken(context: Context): String? =
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(PUSH_TOKEN, null)

    /** Asks Firebase for the current token, stores it and links it to the user. */
    @JvmStatic
    fun retrieveCurrentToken(app: MGPApplication) {
        FirebaseMessaging.getInstance().token
            .addOnSuccessListener { token ->
                saveToken(app, token)
                linkPushTokenToUser(app)
            }
            .addOnFailureListener { Timber.e(it) }
    }

    /** Drops the current token and gets a new one, as after [deleteInstanceId]. */
    @JvmStatic
    fun recreatePushToken(app: MGPApplication) {
        FirebaseMessaging.getInstance().deleteToken()
            .addOnCompleteListener { retrieveCurrentToken(app) }
    }

    /**
     * Deletes the token at Firebase and forgets it, so no pushes arrive while notifications are
     * off; [preferences] lose their copy of it as well.
     */
    @JvmStatic
    fun deleteInstanceId(app: MGPApplication, preferences: SharedPreferences) {
        FirebaseMessaging.getInstance().deleteToken()
            .addOnFailureListener { Timber.e(it) }
        app.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().remove(PUSH_TOKEN).apply()
        preferences.edit().remove(PUSH_TOKEN).apply()
    }

    /** Sends the stored token to the server for the current user. Nothing happens without one. */
    @SuppressLint("HardwareIds")
    @JvmStatic
    fun linkPushTokenToUser(app: MGPApplication) {
        val token = getPushToken(app) ?: return
        val deviceId = Settings.Secure.getString(app.contentResolver, Settings.Secure.ANDROID_ID).orEmpty()
        app.defaultRequestService
            .getUserDeviceToken(token.toRequestBody(), "android".toRequestBody(), deviceId.toRequestBody(), true)
            .enqueue(object : Callback<JsonObject> {
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {}
                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    Timber.e(t)
                }
            })
    }

    private fun saveToken(context: Context, token: String) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putString(PUSH_TOKEN, token).apply()
    }
}
