/*
 * Runs the Yandex login flow and stores the OAuth token it returns. On first creation, onCreate
 * builds the SDK and launches its login intent through the result launcher registered when the
 * activity is constructed. The launcher callback extracts the token, writes it to shared
 * preferences, sets RESULT_OK and finishes, or shows a toast on failure. The companion object
 * gives callers ways to open this screen and to read or clear the saved token, all using the same
 * preferences file and key.
 */
package ru.garratra.ui.auth.yandex

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.yandex.authsdk.YandexAuthException
import com.yandex.authsdk.YandexAuthOptions
import com.yandex.authsdk.YandexAuthSdk
import ru.garratra.BaseActivity
import ru.garratra.R

class AuthYandexActivity: BaseActivity() {
    /**
     * Messages shown as toasts when an error string from YandexAuthException equals one of these
     * constant names.
     */
    enum class YandexAuthExceptionCodes(val description: String) {
        CONNECTION_ERROR("Ошибка соединения."),
        SECURITY_ERROR("Ошибка безопасности. Возникает, если была обнаружена попытка перехвата или подделки запроса на авторизацию.\n" +
                "При возникновении ошибки смените wi-fi сеть на более безопасную."),
        JWT_AUTHORIZATION_ERROR("Ошибка, возникающая при получении JSON Web Token с невалидным OAuth-токеном."),
        OAUTH_TOKEN_ERROR("OAuth-токен невалиден."),
    }

    /**
     * Lets the result callback below refer to this activity.
     */
    private var activity: AuthYandexActivity = this
    /**
     * Registered while the activity is being constructed, because a launcher has to be registered
     * before the activity starts; the callback reads sdk, which is only assigned later in
     * onCreate.
     */
    private val result =
        activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                try {
                    val token = sdk.extractToken(it.resultCode, it.data)
                    token?.let {
                        val yandexToken = token.value
                        val settings = activity.getSharedPreferences("GarratraPreferences", MODE_PRIVATE)
                        // The old token is removed and the new one is written, so a later
                        // getYandexToken returns only the token from this login.
                        settings.edit().remove(YANDEX_AUTH_TOKEN).apply()
                        settings.edit().putString(YANDEX_AUTH_TOKEN, yandexToken).apply()

                        activity.setResult(RESULT_OK)
                        activity.finish()
                    } ?: kotlin.run {
                        Toast.makeText(activity, "Ошибка получения токена", Toast.LENGTH_SHORT).show()
                    }
                } catch (error: YandexAuthException) {
                    // Each error string from the exception is matched separately, so several codes
                    // can show several toasts, and a code not in the list shows nothing.
                    error.getErrors().forEach { errorStr ->
                        when (errorStr) {
                            "CONNECTION_ERROR" -> Toast.makeText(activity, YandexAuthExceptionCodes.CONNECTION_ERROR.description, Toast.LENGTH_SHORT).show()
                            "SECURITY_ERROR" -> Toast.makeText(activity, YandexAuthExceptionCodes.SECURITY_ERROR.description, Toast.LENGTH_SHORT).show()
                            "JWT_AUTHORIZATION_ERROR" -> Toast.makeText(activity, YandexAuthExceptionCodes.JWT_AUTHORIZATION_ERROR.description, Toast.LENGTH_SHORT).show()
                            "OAUTH_TOKEN_ERROR" -> Toast.makeText(activity, YandexAuthExceptionCodes.OAUTH_TOKEN_ERROR.description, Toast.LENGTH_SHORT).show()
                        }
                    }
                    // No result is set here, so the caller gets Android's default RESULT_CANCELED.
                    activity.finish()
                }
            } else {
                activity.setResult(RESULT_CANCELED)
                activity.finish()
            }
        }

    private lateinit var sdk: YandexAuthSdk

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_auth_yandex)

        sdk = YandexAuthSdk(applicationContext, YandexAuthOptions(applicationContext, true))

        // The served SDK (2.1.0) takes the scopes here; null asks for the app's default scopes.
        if (savedInstanceState == null) {
            // The savedInstanceState check means login is launched only on first creation, so
            // recreating the activity after a configuration change does not start a second login.
            val intent = sdk.createLoginIntent(this, null)
            result.launch(intent)
        }
    }

    /**
     * The token is kept in the "GarratraPreferences" file under YANDEX_AUTH_TOKEN. Writing and
     * clearing it elsewhere must use the same file and key.
     */
    companion object {
        const val YANDEX_AUTH_TOKEN = "YANDEX_AUTH_TOKEN"

        @JvmStatic
        fun startActivity(context: Context) {
            val intent = Intent(context, AuthYandexActivity::class.java)
            context.startActivity(intent)
        }

        @JvmStatic
        fun startActivityForResult(activity: Activity, requestCode: Int) {
            activity.startActivityForResult(Intent(activity, AuthYandexActivity::class.java), requestCode)
        }

        @JvmStatic
        fun startActivityForResult(context: Context, resultLauncher: ActivityResultLauncher<Intent>) {
            resultLauncher.launch(Intent(context, AuthYandexActivity::class.java))
        }

        /**
         * Returns null when no login has stored a token, or after removeYandexToken has cleared
         * it.
         */
        fun getYandexToken(context: Context): String? {
            val settings = context.getSharedPreferences("GarratraPreferences", MODE_PRIVATE)
            val yandexToken = settings.getString(YANDEX_AUTH_TOKEN, null)

            return yandexToken
        }

        fun removeYandexToken(context: Context) {
            context.getSharedPreferences("GarratraPreferences", MODE_PRIVATE).edit()
                .remove(YANDEX_AUTH_TOKEN)
                .apply()
        }
    }
}
