/*
 * Holds global user state in a singleton marked deprecated. userLogout clears session-related
 * state across several helpers and removes the stored token. updateUserRequest starts a background
 * refresh of the user through the ApplicationRepository taken from the application's DI container.
 */
package ru.garratra.utils

import android.content.Context

import androidx.preference.PreferenceManager

import io.reactivex.schedulers.Schedulers
import org.kodein.di.direct
import org.kodein.di.instance
import ru.garratra.MGPApplication
import ru.garratra.base.data.model.api.User
import ru.garratra.base.data.repository.ApplicationRepository
import ru.garratra.main.helpers.PushHandler
import ru.garratra.utils.dihelpers.DiDependencyResolver

@Deprecated("следует заменять на AccountManager")
object UserManager {
  private var userData: User? = null

  fun userLogout(context: Context) {
    val scooterReserveHelper = DiDependencyResolver.getScooterReserveHelper(context)
    userData = null
    MapHelpersKit.telemetryManager?.clearFilteredFavoriteRouteIds()
    MapHelpersKit.getViewHolder().favoriteTransportButtonView?.resetEnableButton()
    scooterReserveHelper.disposeSessions()
    PushHandler().removeNotification(context)
    // apply() writes the removal asynchronously, so the token key may still be on disk for a short
    // time after this method returns.
    PreferenceManager.getDefaultSharedPreferences(context)
      .edit()
      .remove("user_token")
      .apply()
  }

  /**
   * Reloads the user from the server into the local store; a failure is dropped, the next
   * reconnect asks again.
   */
  fun updateUserRequest(context: Context) {
    (context.applicationContext as MGPApplication).direct.instance<ApplicationRepository>()
      .updateUser()
      .subscribeOn(Schedulers.io())
      .subscribe({}, {})
  }
}
