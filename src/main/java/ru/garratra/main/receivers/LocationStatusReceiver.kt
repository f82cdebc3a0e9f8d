/*
 * Handles location status broadcasts. Whenever GPS is on, it refreshes the nearest stops on the
 * dashboard card. When the GPS state changes and the system location mode is off, it shows a
 * GPS-disabled alert.
 */
package ru.garratra.main.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.provider.Settings
import ru.garratra.card.view.MainCardView
import ru.garratra.card.view.dashboard.DashBoardCardView
import ru.garratra.main.helpers.AlertGpsDialogHelper
import ru.garratra.utils.MapHelpersKit

class LocationStatusReceiver : BroadcastReceiver() {
    /**
     * Starts as true, so the first broadcast with GPS on counts as no change, but the first with
     * GPS off does.
     */
    private var isGpsEnabled = true
    override fun onReceive(ctx: Context, intent: Intent) {
        val manager = ctx.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val enabled = manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        if (enabled) {
            val currentCard: MainCardView? = MapHelpersKit.cardManager.currentCard
            if (currentCard is DashBoardCardView) {
                currentCard.reloadNearestStops()
            }
        }
        // The reload above runs on every broadcast with GPS on. The alert check runs only when the
        // state differs from the last one this instance saw.
        if (isGpsEnabled == enabled) return
        isGpsEnabled = enabled
        val locationMode = Settings.Secure.getInt(ctx.contentResolver, Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF)
        if (locationMode == Settings.Secure.LOCATION_MODE_OFF) {
            AlertGpsDialogHelper.showGpsIsDisabled(ctx)
        }
    }
}
