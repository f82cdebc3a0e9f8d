/*
 * VK login callback. It records an analytics event and forwards the access token and email in a
 * SocialBean marked "vkontakte" to the auth helper with the tag "vk".
 */
package ru.garratra.ui.auth.social

import android.content.Context
import com.vk.sdk.VKAccessToken
import com.vk.sdk.VKCallback
import com.vk.sdk.api.VKError
import ru.garratra.data.login.SocialBean
import ru.garratra.utils.Analytics

class VkSocialAuth(var ctx: Context, private val authHelperInterface: AuthHelper.AuthHelperInterface) : VKCallback<VKAccessToken> {
    override fun onResult(res: VKAccessToken) {
        Analytics.reportEvent("login_vk")
        val bean = SocialBean()
        bean.service = "vkontakte"
        bean.accessToken = res.accessToken
        bean.email = res.email
        authHelperInterface.authOnServer(bean, "vk")
    }

    /**
     * Errors produce no feedback.
     */
    override fun onError(error: VKError) {

    }
}
