package ru.garratra.ui.auth.social

import android.app.Application
import ru.garratra.base.data.model.api.User

/**
 * State of the VK SuperApp kit sign-in shared by the auth screens.
 */
object VkConnectUtils {

    /**
     * The user that the last VK sign-in produced; null until one completes.
     */
    var userData: User? = null

    private var superAppKitApplication: Application? = null

    /**
     * Called from every AuthActivity.onCreate; only the first call per process takes effect. The VK
     * kit in this build needs no further setup before its auth callbacks are added.
     */
    fun initSuperAppKit(application: Application) {
        if (superAppKitApplication != null) return
        superAppKitApplication = application
    }
}
