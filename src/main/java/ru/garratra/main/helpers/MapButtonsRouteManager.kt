/*
 * Drives the route-related map buttons: a route entry button, a route bar showing time and end
 * time, a close-route button and an on-way panel with exit reminders. It reads and writes views
 * through a shared MapButtonsViewHolder, and it calls the global helpers in MapHelpersKit to swap
 * cards, fragments, the toolbar and location-button margins. On-way mode is entered with
 * setOnWayMode, adjusted by the reminder setters and left with exitOnWayMode, which hides every
 * view that the other on-way methods can show. Layout edits go through ConstraintSet clones of the
 * holder's container.
 */
package ru.garratra.main.helpers

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintSet

import java.time.Instant
import java.time.ZoneId

import ru.garratra.R
import ru.garratra.base.utils.toStringFormat
import ru.garratra.card.view.dashboard.DashBoardCardView
import ru.garratra.card.view.route.PublicTransportRouteCard
import ru.garratra.core.format.DisplayFormat
import ru.garratra.core.time.Seconds
import ru.garratra.core.extensions.dimensions.dpToPx
import ru.garratra.core__android.gone
import ru.garratra.core__android.setViewTreeObserverOnce
import ru.garratra.core__android.visible
import ru.garratra.feature__main.ui.building_transport_route.MainBuildingTransportRouteCardFragment
import ru.garratra.main.MainViewModel
import ru.garratra.main.data.CardType
import ru.garratra.utils.Analytics
import ru.garratra.utils.MapHelpersKit

/**
 * Also serves as the click listener for the route button, so whoever registers it gets the whole
 * route-start sequence on tap.
 */
class MapButtonsRouteManager(
    private val ctx: Activity,
    private val viewHolder: MapButtonsViewHolder,
    private val mainViewModel: MainViewModel
) : View.OnClickListener {

    init {
        // The route button starts hidden; this class never shows it again, so only code outside it
        // can make it visible.
        viewHolder.routeButton.visibility = View.GONE
    }

    override fun onClick(v: View) {
        MapHelpersKit.mapButtonsHelper.layersTooltip.hide()
        Analytics.reportEvent("route_button")
        startRouteFragment()
    }

    fun onBuildRouteClick() {
        MainBuildingTransportRouteCardFragment.clearTimeInfo()
        mainViewModel.showCard(CardType.BuildTransportRouteCard(ArrayList(), isFromOnWay = false, isFromMapPicker = false, isFromMainMap = true))
    }

    fun startRouteFragment() {
        // Single mode is turned off first so the route screen does not open while the map is still
        // in that restricted state.
        if (MapHelpersKit.cardManager.singleMode) {
            MapHelpersKit.mapButtonsHelper.singleModeDisable()
        }
        // A dashboard card is made hideable before hide() is called on it, and its buttons are
        // removed before the cards are cleared, so nothing from the dashboard stays on screen
        // under the route fragment.
        if (MapHelpersKit.cardManager.currentCard is DashBoardCardView) {
            MapHelpersKit.mapButtonsHelper.hideDashboardButtons()
            val view = MapHelpersKit.cardManager.currentCard as DashBoardCardView
            view.setBehaviorHideable(true)
            view.hide()
        }
        MapHelpersKit.cardManager.clearCards()
        // The fragment container is made visible before the route fragment is added, so the new
        // fragment lands in a shown view.
        MapHelpersKit.mapUiHelper.getFragmentView(ctx).visibility = View.VISIBLE
        MapHelpersKit.routeHelper.addRouteFragment(true)
        MapHelpersKit.toolbarHelper.setRouteToolbarVisibility(View.VISIBLE)
    }

    fun setRouteButtonsBarVisibility(visibility: Int) {
        viewHolder.routeButtonsBar.visibility = visibility
    }

    fun setRouteButtonsListener(onClickListener: View.OnClickListener) {
        viewHolder.routeButtonsBar.findViewById<ImageView>(R.id.closeRouteBarButton)
            .setOnClickListener(onClickListener)
    }

    fun setRouteTime(time: String) {
        val routeTimeField = viewHolder.routeButtonsBar.findViewById<TextView>(R.id.routeTime)
        routeTimeField.text = time
    }

    fun setEndRouteDateTime(dateTime: String) {
        viewHolder.routeButtonsBar.findViewById<TextView>(R.id.endTime).text = dateTime
    }

    fun setCloseRouteCardButton() {
        viewHolder.topLeftFab.setImageResource(R.drawable.ic_red_arrow)
        viewHolder.topLeftFab.visibility = View.VISIBLE
        MapHelpersKit.mapButtonsHelper.layersTooltip.hide()

        // When the current card is a PublicTransportRouteCard, only that card is removed; if
        // currentCard turns null between the check and the call, the click does nothing. Otherwise
        // the click falls back to the activity's back navigation.
        viewHolder.topLeftFab.setOnClickListener {
            if (MapHelpersKit.cardManager.currentCard is PublicTransportRouteCard) {
                MapHelpersKit.cardManager.removeCard(MapHelpersKit.cardManager.currentCard ?: return@setOnClickListener)
            } else {
                ctx.onBackPressed()
            }
        }
        // The tag marks the FAB as holding the close-route role, so its current role can be
        // checked by reading the tag. The button is left GONE here and must be shown elsewhere.
        viewHolder.topLeftFab.tag = CLOSE_ROUTE_BUTTON_TAG
        viewHolder.topLeftFab.visibility = View.GONE
    }

    fun setOnWayMode(
        routeTime: Seconds,
        onWayRouteStopExitReminderClick: (Boolean) -> Unit,
        departAt: Long?,
        displayFormat: DisplayFormat,
    ) {
        viewHolder.onWayRouteTimeBar.visible()
        viewHolder.onWayExitButton.visible()

        // departAt is given in seconds
        val departAtDateTime = departAt?.let { Instant.ofEpochMilli(it * 1000).atZone(ZoneId.systemDefault()).toLocalDateTime() }
        // The replacement shortens the unit text only when the formatted duration contains that
        // exact substring; other formats pass through unchanged.
        viewHolder.onWayRouteDuration.text = routeTime.toStringFormat(ctx).replace("мин", "м")
        viewHolder.onWayRouteTimeInterval.text = displayFormat.timeIntervalFormatter()
            .formatWithLocalDateTime(routeTime.value, departAtDateTime)

        // Each call replaces the previous checked-change listener, so only the latest callback
        // receives toggle events.
        viewHolder.onWayRouteStopExitReminder.setOnCheckedChangeListener { _, isChecked ->
            onWayRouteStopExitReminderClick(isChecked)
        }

        viewHolder.topLeftFab.setImageResource(R.drawable.ic_arrow_black)
        viewHolder.topLeftFab.visibility = View.VISIBLE
        MapHelpersKit.mapButtonsHelper.layersTooltip.hide()
        viewHolder.topLeftFab.setOnClickListener {
            ctx.onBackPressed()
        }
        viewHolder.topLeftFab.tag = CLOSE_ROUTE_BUTTON_TAG
        viewHolder.topLeftFab.visibility = View.GONE

        // The container's current constraints are cloned and applied back unchanged.
        viewHolder.container.let {
            val constraintSet = ConstraintSet()
            constraintSet.clone(it)
            constraintSet.applyTo(it)
        }
    }

    fun setWayRouteStopExitReminderVisible() {
        viewHolder.onWayRouteStopExitReminderLayout.visible()
        viewHolder.onWayRouteHomeExitReminder.gone()
        // Height is read in a one-shot layout callback because it is not measured until layout
        // runs. The location buttons then sit above the stop reminder.
        viewHolder.onWayRouteStopExitReminderLayout.setViewTreeObserverOnce {
            MapHelpersKit.mapButtonLocationManager.updateLocationButtonsMargin(viewHolder.onWayRouteStopExitReminderLayout.height)
        }
    }

    fun updateWayRouteStopExitReminderChecked(isChecked: Boolean) {
        viewHolder.onWayRouteStopExitReminder.isChecked = isChecked
    }

    /**
     * The home reminder and the stop reminder are shown one at a time; each setter hides the other
     * one and passes its own height to the location-button margin.
     */
    fun setWayRouteHomeExitReminderVisible() {
        viewHolder.onWayRouteHomeExitReminder.visible()
        viewHolder.onWayRouteStopExitReminderLayout.gone()
        viewHolder.onWayRouteHomeExitReminderDivider.gone()
        viewHolder.onWayRouteHomeExitReminderAction.gone()
        viewHolder.onWayRouteHomeExitReminder.setViewTreeObserverOnce {
            MapHelpersKit.mapButtonLocationManager.updateLocationButtonsMargin(viewHolder.onWayRouteHomeExitReminder.height)
        }
    }

    fun setWayRouteHomeExitReminderGone() {
        viewHolder.onWayRouteHomeExitReminder.gone()
    }

    /**
     * A time value hides the divider and the action, while updateWayRouteHomeExitReminderWayAction
     * shows both with fixed text, so the last call decides which form is shown.
     */
    fun updateWayRouteHomeExitReminderTime(time: String) {
        viewHolder.onWayRouteHomeExitReminderText.text = time
        viewHolder.onWayRouteHomeExitReminderDivider.gone()
        viewHolder.onWayRouteHomeExitReminderAction.gone()
    }

    fun updateWayRouteHomeExitReminderWayAction(startWayAction: () -> Unit) {
        viewHolder.onWayRouteHomeExitReminderText.text = "Пора выходить"
        viewHolder.onWayRouteHomeExitReminderDivider.visible()
        viewHolder.onWayRouteHomeExitReminderAction.visible()
        viewHolder.onWayRouteHomeExitReminderAction.setOnClickListener { startWayAction.invoke() }
    }

    /**
     * Callers that set the location-button margin themselves pass false; otherwise the margin goes
     * back to 8dp.
     */
    fun exitOnWayMode(isUpdateMarginButton: Boolean = true) {
        viewHolder.onWayRouteTimeBar.gone()
        viewHolder.onWayExitButton.gone()
        viewHolder.onWayRouteStopExitReminderLayout.gone()
        viewHolder.onWayRouteHomeExitReminder.gone()
        viewHolder.onWayRouteHomeExitReminderDivider.gone()
        viewHolder.onWayRouteHomeExitReminderAction.gone()
        MapHelpersKit.mapButtonsHelper.setOpenDrawerButton()

        viewHolder.container.let {
            val constraintSet = ConstraintSet()
            constraintSet.clone(it)
            constraintSet.applyTo(it)
        }

        if (isUpdateMarginButton) MapHelpersKit.mapButtonLocationManager.updateLocationButtonsMargin(ctx.dpToPx(8f))
    }

    fun setBottomMarginOnWayRouteStopPanelContainer(marginBottom: Int) {
        viewHolder.container.let {
            val constraintSet = ConstraintSet()
            constraintSet.clone(it)
            // The given margin gets 16dp added; on a density of 2.0, a marginBottom of 100 px
            // becomes 100 + 32 = 132 px below onWayRouteStopPanelContainer.
            constraintSet.setMargin(R.id.onWayRouteStopPanelContainer, ConstraintSet.BOTTOM, marginBottom + ctx.dpToPx(16f))
            constraintSet.applyTo(it)
        }
    }

    fun setOnWayExitClicked(listener: View.OnClickListener) {
        viewHolder.onWayExitButton.setOnClickListener(listener)
    }

    fun setRouteButtonMiniVisibility(visibility: Int) {
        viewHolder.routeButtonMini.visibility = visibility
    }

    fun setRouteButtonMiniOnClickListener(listener: View.OnClickListener) {
        viewHolder.routeButtonMini.setOnClickListener(listener)
    }

    companion object {
        const val CLOSE_ROUTE_BUTTON_TAG = "CLOSE_ROUTE_BUTTON_TAG"
    }

}
