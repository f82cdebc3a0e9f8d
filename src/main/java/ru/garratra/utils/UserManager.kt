package ru.garratra.utils

import android.content.Context

import androidx.preference.PreferenceManager

import ru.garratra.base.data.model.api.User
import ru.garratra.main.helpers.PushHandler
import ru.garratra.utils.dihelpers.DiDependencyResolver

@Deprecated("следует заменять на AccountManager")
object UserManager {
  private var userData: User? = null

  fun userLogout(context: Context) {
    val scooterReserveHelper = DiDependencyResolver.getScooterReserveHelper(context)
    // The cached user is dropped before the dependent helpers and sessions are reset.
    userData = null
    MapHelpersKit.telemetryManager?.clearFilteredFavoriteRouteIds()
    MapHelpersKit.getViewHolder().favoriteTransportButtonView?.resetEnableButton()
    scooterReserveHelper.disposeSessions()
    PushHandler().removeNotification(context)
    // Only the "user_token" key is removed, and apply() writes it asynchronously.
    PreferenceManager.getDefaultSharedPreferences(context)
      .edit()
      .remove("user_token")
      .apply()
  }
}
