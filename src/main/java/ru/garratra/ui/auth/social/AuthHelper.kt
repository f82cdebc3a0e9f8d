/*
 * Starts Google sign-in as an activity result, turns the returned account into a SocialBean and
 * posts it to the server's social login. Results with any other request code go to VKSdk with a
 * callback that leads to the same server step. A Google ApiException, an unsuccessful server
 * answer and a network failure each end in the social_auth_error toast.
 */
package ru.garratra.ui.auth.social

import android.content.Intent
import android.widget.Toast
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.vk.sdk.VKSdk
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.base.data.model.api.User
import ru.garratra.data.login.SocialBean
import ru.garratra.ui.auth.AuthActivity
import ru.garratra.utils.Analytics

/**
 * Social sign-in for the auth screen. Each service's token goes to the server's social login, and
 * the user it returns is saved through AuthActivity.saveUser. AuthActivity forwards its activity
 * results here.
 */
class AuthHelper(private val activity: AuthActivity) {

    /**
     * Shape of the callback given to VkSocialAuth; serverAuth is the instance passed.
     */
    interface AuthHelperInterface {
        fun authOnServer(bean: SocialBean, socialType: String)
    }

    companion object {
        /**
         * Lets onActivityResult tell the Google result from the ones sent to VKSdk.
         */
        const val REQUEST_CODE_GOOGLE_SIGN_IN = 9001
    }

    /**
     * Delegates straight to authOnServer below.
     */
    private val serverAuth = object : AuthHelperInterface {
        override fun authOnServer(bean: SocialBean, socialType: String) = this@AuthHelper.authOnServer(bean, socialType)
    }

    /**
     * requestEmail makes the account carry the email that goes into the bean.
     */
    fun startGlLogin() {
        val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .build()
        activity.startActivityForResult(
            GoogleSignIn.getClient(activity, options).signInIntent,
            REQUEST_CODE_GOOGLE_SIGN_IN
        )
    }

    /**
     * No OK (Odnoklassniki) sign-in SDK is part of this build, so the attempt ends in the common
     * social sign-in error.
     */
    fun startOkLogin() {
        Toast.makeText(activity, R.string.social_auth_error, Toast.LENGTH_SHORT).show()
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_CODE_GOOGLE_SIGN_IN) {
            try {
                // getResult throws ApiException when sign-in failed or was cancelled, so the catch
                // below takes that case.
                val account = GoogleSignIn.getSignedInAccountFromIntent(data)
                    .getResult(ApiException::class.java)
                // Reported only after a successful sign-in.
                Analytics.reportEvent("login_google")
                val bean = SocialBean()
                bean.service = "google"
                // The ID token is preferred; serverAuthCode is used only when it is null.
                bean.accessToken = account?.idToken ?: account?.serverAuthCode
                bean.email = account?.email
                // "gl" is the socialType later given to saveUser, separate from the "google"
                // service name sent in the bean.
                authOnServer(bean, "gl")
            } catch (e: ApiException) {
                Toast.makeText(activity, R.string.social_auth_error, Toast.LENGTH_SHORT).show()
            }
            // Returning here means a Google result is never also handed to VKSdk.
            return
        }
        // VkSocialAuth gets serverAuth, so a VK result reaches the same server login as Google.
        VKSdk.onActivityResult(requestCode, resultCode, data, VkSocialAuth(activity, serverAuth))
    }

    fun authOnServer(bean: SocialBean, socialType: String) {
        (activity.application as MGPApplication).defaultRequestService.socialLogin(bean)
            .enqueue(object : Callback<User> {
                override fun onResponse(call: Call<User>, response: Response<User>) {
                    val user = response.body()
                    // Both a successful status and a non-null body are needed; a 2xx with no body
                    // counts as failure.
                    if (response.isSuccessful && user != null) {
                        activity.saveUser(user, socialType)
                    } else {
                        Toast.makeText(activity, R.string.social_auth_error, Toast.LENGTH_SHORT).show()
                    }
                }

                override fun onFailure(call: Call<User>, t: Throwable) {
                    Toast.makeText(activity, R.string.social_auth_error, Toast.LENGTH_SHORT).show()
                }
            })
    }
}
