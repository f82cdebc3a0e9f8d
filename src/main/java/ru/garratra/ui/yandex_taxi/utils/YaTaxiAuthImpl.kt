/*
 * Implements the taxi SDK's auth contract using the app's own auth screen and stored token. login
 * launches that screen through the supplied launcher and suspends until the host passes the
 * screen's outcome to setAuthResult.
 */
package ru.garratra.ui.yandex_taxi.utils

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import com.yandex.go.external.sdk.TaxiSdkAuth
import kotlinx.coroutines.CompletableDeferred
import ru.garratra.ui.auth.yandex.AuthYandexActivity

class YaTaxiAuthImpl(
    private val activity: AppCompatActivity,
    private val resultLauncher: ActivityResultLauncher<Intent>
) : TaxiSdkAuth {

    /**
     * A fresh deferred is created on each login, so a result left over from an earlier attempt
     * cannot complete a new wait. Calling complete on an already completed deferred is ignored.
     */
    private var completableAuth = CompletableDeferred<Boolean>()

    /**
     * The host's result callback must call this, or login stays suspended.
     */
    fun setAuthResult(isSuccess: Boolean) {
        completableAuth.complete(isSuccess)
    }

    override fun getAuthToken(): String? {
        return AuthYandexActivity.getYandexToken(activity)
    }

    override suspend fun login(): Result<Unit> {
        completableAuth = CompletableDeferred()
        AuthYandexActivity.startActivityForResult(activity, resultLauncher)
        // Suspends until setAuthResult is called with the outcome of the auth screen
        val isAuthSuccess = completableAuth.await()
        // Both checks are required: for example, isAuthSuccess true with no stored token still
        // returns a failure.
        return if (AuthYandexActivity.getYandexToken(activity) != null && isAuthSuccess) {
            Result.success(Unit)
        } else {
            val message = "Auth token is null. User was not authorized"
            Result.failure(Exception(message))
        }
    }

    override suspend fun logout(): Result<Unit> {
        // Only clears the locally stored token, and always reports success.
        AuthYandexActivity.removeYandexToken(activity)
        return Result.success(Unit)
    }
}
