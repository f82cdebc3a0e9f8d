/*
 * Facebook login callback. On success it records an analytics event and wraps the access token in
 * a SocialBean marked "facebook". It then passes the bean to the auth helper with the tag "fb".
 * Errors show a toast.
 */
package ru.garratra.ui.auth.social

import android.content.Context
import android.widget.Toast
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginResult
import ru.garratra.R
import ru.garratra.data.login.SocialBean
import ru.garratra.utils.Analytics

class FacebookSocialAuth(var ctx: Context, private val authHelperInterface: AuthHelper.AuthHelperInterface) : FacebookCallback<LoginResult> {

    override fun onSuccess(loginResult: LoginResult) {
        Analytics.reportEvent("login_fb")
        val bean = SocialBean()
        bean.service = "facebook"
        bean.accessToken = loginResult.accessToken.token
        authHelperInterface.authOnServer(bean, "fb")
    }

    /**
     * A cancelled login is ignored.
     */
    override fun onCancel() {}

    override fun onError(error: FacebookException) {
        Toast.makeText(ctx, R.string.social_auth_error, Toast.LENGTH_SHORT).show()
    }

}
