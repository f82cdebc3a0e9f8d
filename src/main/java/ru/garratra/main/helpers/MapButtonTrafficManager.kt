/*
 * Drives the map's traffic-light button and congestion button, keeping the traffic layer, the
 * icons and the stored preferences in step. Tapping the traffic button toggles the layer through
 * trafficEnable, switches parking off and saves both choices. When congestion data arrives,
 * setTrafficLevel replaces the loading animation with a trend icon or a reload icon.
 * trafficIsVisible and wasTrafficEnabled hold the shared state that the trafficVisibility
 * overloads read when the button is hidden or restored.
 */
package ru.garratra.main.helpers

import android.app.Activity
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.preference.PreferenceManager

import ru.garratra.R
import ru.garratra.custom.Tooltip
import ru.garratra.data.traffic_congestion.RatingTrend
import ru.garratra.data.traffic_congestion.TrafficCongestion
import ru.garratra.utils.Analytics
import ru.garratra.utils.FunctionSwitcherHelper
import ru.garratra.utils.MapHelpersKit

/**
Менеджер кнопки пробок (btnTraffic) на карте и кнопки загруженности (congestionButton)
 */
class MapButtonTrafficManager(private val ctx: Activity, private val viewHolder: MapButtonsViewHolder) :
    View.OnClickListener {

    private val congestionTooltip: Tooltip =
        Tooltip.Builder()
            .viewGroup(ctx.findViewById<ViewGroup>(R.id.layoutCongestion))
            .setObjectID(R.id.congestionButton)
            .tooltipMessage(ctx.getString(R.string.ts_card_congestion_map_button))
            .direction(0)
            .preference("congestionTooltip")
            .build()

    init {
        viewHolder.btnTraffic.setOnClickListener(this)
        viewHolder.congestionButton.setOnClickListener(this)
        // The starting icon follows the helper's current mode, so it matches a mode that is
        // already active when the manager is built.
        viewHolder.congestionButton.setImageDrawable(getCongestionIcon(MapHelpersKit.mapUiHelper.congestionModeIsActive()))
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btnTraffic -> {
                // trafficEnable sets trafficIsVisible before the lines below read it.
                trafficEnable(!trafficIsVisible)
                MapHelpersKit.mapButtonParkingManager.parkingEnable(false)
                // Traffic and parking are made exclusive here. commit blocks until the values are
                // written, so a later read of pref_btn_traffic in trafficVisibility sees the new
                // value.
                PreferenceManager.getDefaultSharedPreferences(ctx).edit().putBoolean("pref_btn_parking", false).commit()
                PreferenceManager.getDefaultSharedPreferences(ctx).edit().putBoolean("pref_btn_traffic", trafficIsVisible).commit()
                Analytics.reportEvent(if (trafficIsVisible) "traffic_button_on" else "traffic_button_off")
            }
            R.id.congestionButton -> {
                // The mode is read once before any change, and its negation drives the icon, the
                // helper and the card, so all three agree.
                val isActivated = MapHelpersKit.mapUiHelper.congestionModeIsActive()
                viewHolder.congestionButton.setImageDrawable(getCongestionIcon(!isActivated))
                MapHelpersKit.mapUiHelper.setCongestionMode(!isActivated)
                MapHelpersKit.cardManager.updateCongestionOnTransportCardView(!isActivated)
            }
        }
    }

    var trafficIsVisible = false
    var wasTrafficEnabled = false

    /**
     * Enabling starts the drawable's animation if it is Animatable and requests congestion data,
     * whose result goes to setTrafficLevel. Disabling shows the off icon and clears both flags.
     */
    fun trafficEnable(enable: Boolean) {
        trafficIsVisible = enable
        MapHelpersKit.trafficLayerHelper.showLayer(enable)
        if (enable) {
            viewHolder.btnTraffic.setImageDrawable(ContextCompat.getDrawable(ctx, R.drawable.traffic_light_enabled))
            if (viewHolder.btnTraffic.drawable is Animatable) (viewHolder .btnTraffic.drawable as Animatable).start()
            MapHelpersKit.trafficLayerHelper.loadTrafficCongestion()
            wasTrafficEnabled = true
        } else {
            viewHolder.btnTraffic.setImageResource(R.drawable.traffic_light_disabled)
            // A one-argument call resolves to the private overload, which only clears the flags
            // and leaves the button visible.
            trafficVisibility(false)
            wasTrafficEnabled = false
        }
    }

    private fun trafficVisibility(trafficVisible: Boolean) {
        trafficIsVisible = trafficVisible
        wasTrafficEnabled = trafficVisible
    }

    /**
     * With false, the layer is turned off and the button is hidden. With true, the saved
     * pref_btn_traffic state is restored, or wasTrafficEnabled is used when fromActivityRequest is
     * set, and then the button is shown.
     */
    fun trafficVisibility(trafficVisible: Boolean, fromActivityRequest: Boolean = false) {
        if (!trafficVisible) {
            trafficIsVisible = false
            trafficEnable(false)
            viewHolder .btnTraffic.visibility = View.GONE
            wasTrafficEnabled = false
        } else {
            trafficIsVisible = PreferenceManager.getDefaultSharedPreferences(ctx).getBoolean("pref_btn_traffic", false)
            if (fromActivityRequest) trafficEnable(wasTrafficEnabled)
            else trafficEnable(trafficIsVisible)
            viewHolder .btnTraffic.visibility = View.VISIBLE
        }
    }

    /**
     * This is true only when pref_layer_traffic (default true) and the function switcher both
     * allow traffic.
     */
    val trafficVisibility: Boolean
        get() = PreferenceManager.getDefaultSharedPreferences(ctx).getBoolean("pref_layer_traffic", true) &&
                FunctionSwitcherHelper.isTrafficBlockingEnabled()

    val trafficFlagVisibility get() = viewHolder .btnTraffic.visibility == View.VISIBLE

    fun setTrafficLevel(trafficCongestion: TrafficCongestion?) {
        // This equals trafficIsVisible && (!wasParkingEnabled || !parkingIsVisible). The result is
        // ignored when traffic is off, or when parking is both remembered and visible.
        if (!MapHelpersKit.mapButtonParkingManager.wasParkingEnabled && trafficIsVisible ||
            trafficIsVisible && !MapHelpersKit.mapButtonParkingManager.parkingIsVisible) {
            if (trafficCongestion != null) {
                // This stops the loading animation started in trafficEnable before the static
                // trend icon replaces it.
                if (viewHolder.btnTraffic.drawable is Animatable) (viewHolder .btnTraffic.drawable as Animatable).stop()
                viewHolder.btnTraffic.setImageResource(
                    when (trafficCongestion.ratingTrend) {
                        RatingTrend.Increase -> trafficCongestion.getIncreasedTrafficResource()
                        RatingTrend.Decrease -> trafficCongestion.getDecreasedTrafficResource()
                        RatingTrend.Unchanged -> trafficCongestion.getTrafficResource()
                    }
                )

            } else {
                // A null result is treated as a failed request, so the reload icon and a short
                // toast are shown.
                viewHolder .btnTraffic.setImageResource(R.drawable.traffic_light_reload)
                Toast.makeText(ctx, R.string.main__traffic__bad_request, Toast.LENGTH_SHORT)
                    .show()
            }
            // This private overload marks traffic as on in both flags.
            trafficVisibility(true)
        }
    }

    private fun getCongestionIcon(enabled: Boolean): Drawable? {
        return if (enabled) ContextCompat.getDrawable(ctx,
            R.drawable.ic_icons_humans_traffic_enabled
        )
        else ContextCompat.getDrawable(ctx,
            R.drawable.ic_icons_humans_traffic_disabled
        )
    }

    fun updateCongestionIcon(activated: Boolean) { viewHolder.congestionButton.setImageDrawable(getCongestionIcon(activated)) }
    fun setCongestionButtonVisibility(visibility: Int) { viewHolder.congestionButton.visibility = visibility }

    fun hideCongestionTooltip() { congestionTooltip.hide() }
    fun showCongestionTooltip() {
    }
}
