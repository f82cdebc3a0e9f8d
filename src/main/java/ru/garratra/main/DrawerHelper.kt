/*
 * Wires two drawer actions to the rest of the app. The shuttle action shows the shuttle info card
 * and swaps the map buttons through MapHelpersKit helpers. The support action sends guests, or
 * users who do not exist, to authentication with the chat login request code. Anyone else goes
 * straight to ChatActivity. Its DI container is a child of the one nearest the given context.
 */
package ru.garratra.main

import android.app.Activity
import android.content.Context
import android.content.Intent

import im.threads.ui.activities.ChatActivity

import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.closestDI
import org.kodein.di.android.subDI

import ru.garratra.MGPApplication
import ru.garratra.fcm.PushType
import ru.garratra.main.helpers.ActivityRequestHandler
import ru.garratra.main.helpers.PushHandler
import ru.garratra.ui.auth.AuthActivity
import ru.garratra.utils.MapHelpersKit

class DrawerHelper(val context: Context) :
    DIAware {
    private val pushHandler = PushHandler()

    override val di: DI by subDI(closestDI(context)) {}

    fun goToShuttleScreen() {
        MapHelpersKit.cardManager.showShuttleInfoCard()
        MapHelpersKit.mapButtonsHelper.setCloseShuttleButton()
        MapHelpersKit.mapButtonsHelper.setShareButton()
        MapHelpersKit.mapButtonsHelper.hideDashboardButtons()
    }

    fun handleOpenSupportAction(context: Context) {
        // The context passed in is used here, not the constructor's one, and it must be an
        // Activity when the auth branch runs because of the cast.
        if ((context.applicationContext as MGPApplication).userIsGuestOrNotExist()) {
            AuthActivity.showAuth(context as Activity, ActivityRequestHandler.RC_LOGIN_CHAT)
        } else {
            context.startActivity(Intent(context, ChatActivity::class.java))
            // Убираем push
            pushHandler.removeNotification(context, PushType.PUSH_SUPPORT_ANSWER)
        }
    }

}
