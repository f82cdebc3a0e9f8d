/*
 * Manages the parking-layer toggle button, the parking price label and the top-left button used
 * while a parking card is shown. parkingEnable is the one place that switches the layer, swaps the
 * icon and sets both state flags. A click turns parking on or off, switches traffic off and saves
 * both choices to preferences. parkingVisibility(Boolean) hides the button, or shows it with a
 * state taken from preferences or from the traffic manager's flags. The price label's top margin
 * follows the route bar: below the bar while the bar is visible, otherwise below the status bar.
 */
package ru.garratra.main.helpers

import android.app.Activity
import android.text.Html
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.preference.PreferenceManager
import ru.garratra.R
import ru.garratra.main.MainViewModel
import ru.garratra.utils.Analytics
import ru.garratra.utils.CommonUtils
import ru.garratra.utils.FunctionSwitcherHelper
import ru.garratra.utils.MapHelpersKit
import ru.garratra.utils.Utils

class MapButtonParkingManager(private val ctx: Activity, private val viewHolder: MapButtonsViewHolder, private val mainViewModel: MainViewModel) : View.OnClickListener {
    /**
     * Mirrors the layer state that parkingEnable last set.
     */
    var parkingIsVisible = false
    /**
     * Written by parkingEnable and reset to true when the button is hidden. Read on activity
     * requests to decide whether to turn parking back on.
     */
    var wasParkingEnabled  = true
    init {
        viewHolder.btnParking.setOnClickListener(this)
    }

    /**
     * parkingEnable runs first so that the saved preference holds the new state. Both preferences
     * are written with commit, which is synchronous.
     */
    override fun onClick(v: View?) {
        parkingEnable(!parkingIsVisible)
        MapHelpersKit.mapButtonTrafficManager.trafficEnable(false)
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putBoolean("pref_btn_parking", parkingIsVisible).commit()
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putBoolean("pref_btn_traffic", false).commit()
        Analytics.reportEvent((if(parkingIsVisible) "parking_button_on" else "parking_button_off"))
    }

    fun parkingEnable(enable: Boolean) {
        if(enable) {
            parkingIsVisible = true
            viewHolder.btnParking.setImageResource(R.drawable.ic_icon_parking_enabled)
            MapHelpersKit.parkingLayerHelper.showParking()
            wasParkingEnabled = true
        } else  {
            parkingIsVisible = false
            viewHolder.btnParking.setImageResource(R.drawable.ic_icon_parking_disabled)
            MapHelpersKit.parkingLayerHelper.hideParking()
            wasParkingEnabled = false
        }
    }

    /**
     * The label is pushed below the route bar only while the bar is visible. For example, 12345
     * kopecks is formatted from 123.45.
     */
    fun setPriceParking(price: Int) {
        if(viewHolder.routeButtonsBar.visibility == View.VISIBLE) changeParkingPriceMarginTopTo24FromRouteBarOverlay()
        viewHolder.priceParking.visibility = View.VISIBLE
        // price is in kopecks
        viewHolder.priceParking.text = Html.fromHtml(ctx.getString(R.string.parking_account) + " <font color='#000000'>" + CommonUtils.nicelyFormatPrice(price / 100f) + "</font>", 0)
    }

    fun disposePriceParking() {
        changeParkingPriceMarginTopForDefault()
        viewHolder.priceParking.visibility = View.INVISIBLE
        viewHolder.priceParking.text = ""
    }

    /**
     * Top margin = route bar top margin + bar height + 24dp. For example, 10 + 120 px + 24dp.
     */
    private fun changeParkingPriceMarginTopTo24FromRouteBarOverlay() {
        val constraintSet = ConstraintSet()
        constraintSet.clone(viewHolder.container)
        val pos = Utils.dp2px(ctx.resources, 24f).toInt()
        constraintSet.setMargin(
                R.id.priceParking,
                ConstraintSet.TOP,
                ((viewHolder.routeButtonsBar.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) + viewHolder.routeButtonsBar.height + pos
        )
        constraintSet.applyTo(viewHolder.container)
    }

    /**
     * Puts the label 16dp below the status bar height.
     */
    private fun changeParkingPriceMarginTopForDefault() {
        val statusBarHeight = Utils.getStatusBarHeight(ctx)
        val pos = Utils.dp2px(ctx.resources, 16f).toInt()
        val constraintSet = ConstraintSet()
        constraintSet.clone(viewHolder.container)
        constraintSet.setMargin(R.id.priceParking, ConstraintSet.TOP, statusBarHeight + pos)
        constraintSet.applyTo(viewHolder.container)
    }

    /**
     * When hiding, the layer is turned off, and then wasParkingEnabled is set to true after
     * parkingEnable had set it to false. When showing, the stored preference (default true) is
     * used unless the call comes from the activity.
     */
    fun parkingVisibility(visible: Boolean, fromActivityRequest: Boolean = false) {
        if(!visible) {
            parkingIsVisible = false
            parkingEnable(false)
            viewHolder.btnParking.visibility = View.GONE
            wasParkingEnabled = true
        } else {
            parkingIsVisible = PreferenceManager.getDefaultSharedPreferences(ctx).getBoolean("pref_btn_parking", true)
            if(fromActivityRequest)
                // The condition reduces to: off if !wasParkingEnabled, or if traffic was enabled
                // and is visible. For example, with parking previously on and traffic off, parking
                // turns on.
                parkingEnable(if((!wasParkingEnabled || MapHelpersKit.mapButtonTrafficManager.wasTrafficEnabled)
                    && (!wasParkingEnabled || MapHelpersKit.mapButtonTrafficManager.trafficIsVisible)) false else true)
            else
                parkingEnable(parkingIsVisible)
            viewHolder.btnParking.visibility = View.VISIBLE
        }
    }

    /**
     * True only when the pref_layer_parking preference (default false) and the feature switch are
     * both on.
     */
    val parkingVisibility: Boolean get() = ((PreferenceManager.getDefaultSharedPreferences(ctx)).getBoolean("pref_layer_parking", false) && FunctionSwitcherHelper.isParkingEnabled())

    fun getParkingFlagVisibility() = viewHolder.btnParking.visibility == View.VISIBLE

    /**
     * The top margin comes from top in dp. The right margin is always 16dp.
     */
    fun parkingBtnMargin(top: Float) {
        val constraintSet = ConstraintSet()
        constraintSet.clone(viewHolder.container)
        val pos = Utils.dp2px(ctx.resources, top).toInt()
        constraintSet.setMargin(R.id.layoutParking, ConstraintSet.TOP, pos)
        constraintSet.setMargin(R.id.layoutParking, ConstraintSet.RIGHT, Utils.dp2px(ctx.resources, 16f).toInt())
        constraintSet.applyTo(viewHolder.container)
    }

    /**
     * The close button is given its listener and tag but left GONE. A click goes back and restores
     * the route close button when saved route results exist.
     */
    fun setParkingActiveCard() {

        parkingBtnMargin(0f)

        viewHolder.topLeftFab.setImageResource(R.drawable.ic_close)
        viewHolder.topLeftFab.setOnClickListener {
            ctx.onBackPressed()
            if (MapHelpersKit.routeHelper.savedRoutesResult != null){
                MapHelpersKit.mapButtonsRouteManager.setCloseRouteCardButton()
            }
        }
        viewHolder.topLeftFab.visibility = View.GONE
        MapHelpersKit.viewHolder.favoriteTransportButtonView?.setVisibleButton(false)
        viewHolder.topLeftFab.tag = "CLOSE_PARK_BUTTON_TAG"
    }

    /**
     * Leaves the button GONE. A click hides the card and leaves single mode.
     */
    fun setParkingCompilationExit() {
        viewHolder.topLeftFab.setOnClickListener {
            mainViewModel.hideCard()
            MapHelpersKit.mapButtonsHelper.singleModeDisable()
        }
        viewHolder.topLeftFab.let { it.visibility = View.GONE }
    }

    /**
     * Reads parkingVisibility through MapHelpersKit's manager. If that is false, visibility is
     * left unchanged.
     */
    fun setButtonVisibleIfEnabled(isVisible: Boolean) {
        if (MapHelpersKit.mapButtonParkingManager.parkingVisibility) {
            viewHolder.btnParking.visibility = if (isVisible) View.VISIBLE else View.GONE
        }
    }
}
