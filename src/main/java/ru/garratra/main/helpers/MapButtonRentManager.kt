/*
 * Keeps the map's rent button, its counter and a horizontal carousel of active sessions in step
 * with the rentals reported by an ActiveRentProvider taken from the host activity's Kodein
 * container. setupActiveSessionsRecycler creates the adapter and subscribes to each provider
 * stream. Every emission stores the newest value for its SessionType in a shared map and rebuilds
 * the whole list from that map. updateRentButtonVisibility counts active rentals to set the badge
 * text and to show or hide the button. Whether the carousel, the button and the session container
 * are shown depends on whether the main view model currently shows a dashboard card.
 */
package ru.garratra.main.helpers

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.Job
import org.kodein.di.LateInitDI
import org.kodein.di.direct
import org.kodein.di.instance
import org.kodein.di.on
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.base.active_rent.ActiveRentProvider
import ru.garratra.base.core.base.BaseActivity
import ru.garratra.base.data.model.active_rent.BikeRental
import ru.garratra.base.data.model.active_rent.MicrotransitTrip
import ru.garratra.base.data.model.active_rent.carsharing.CarsharingRideItem
import ru.garratra.base.data.model.active_rent.on_way.OnWayRoutesResults
import ru.garratra.base.data.model.electric_station.ElectricStationSession
import ru.garratra.base.data.model.universal_scooter.ScooterSessionData
import ru.garratra.base.data.model.yandex_taxi.YandexActiveSessionDataToLastUpdateTimestampStruct
import ru.garratra.core.launchUI
import ru.garratra.core.time.Seconds
import ru.garratra.data.parking.ParkingActiveSession
import ru.garratra.main.MainViewModel
import ru.garratra.main.data.CardType
import ru.garratra.main.data.MainCardsState
import ru.garratra.ui.active_sessions.ActiveSessionsAdapter
import ru.garratra.ui.active_sessions.OnOnWayRouteClickListener
import ru.garratra.ui.scooters.urent.profile.ScooterUrentProfileActivity
import ru.garratra.utils.Analytics
import ru.garratra.utils.CommonUtils
import ru.garratra.utils.MapHelpersKit
import timber.log.Timber

/**
 * ctx must be a BaseActivity for the DI lookups and a LifecycleOwner for the observers, because
 * both casts below fail otherwise.
 */
class MapButtonRentManager(
    private val ctx: Activity,
    private val viewHolder: MapButtonsViewHolder,
    private val mainViewModel: MainViewModel,
) : View.OnClickListener {

    init {
        // Registering here means a tap on the rent button reaches onClick without any further
        // setup call.
        viewHolder.rentButton.setOnClickListener(this)
    }

    /**
     * Resolved on first access and bound to ctx; syncCarsharingFromProvider reads through it
     * outside the observers.
     */
    private val activeRentProvider: ActiveRentProvider by lazy {
        val di = LateInitDI().apply { baseDI = (ctx as BaseActivity).di }
        di.baseDI.on<Activity>(ctx).direct.instance()
    }
    /**
     * Values stay untyped here and are cast back in updateActiveSessions, where a null or
     * mismatched value is skipped.
     */
    private val activeSessionList = mutableMapOf<SessionType, Any?>()
    private var activeSessionsAdapter: ActiveSessionsAdapter? = null
    private var activeSessionsRecyclerView: RecyclerView? = null

    override fun onClick(view: View) {
        Analytics.reportEvent("tap_active_sessions")
        with(CommonUtils) { tempDisabledView(viewHolder.rentButton) }
        // 0 is View.VISIBLE, so a tap asks for the button to be shown and, on a dashboard card,
        // the carousel as well.
        setRentButtonVisibility(0)
    }

    fun setupActiveSessionsRecycler(
        recyclerView: RecyclerView,
        mainViewModel: MainViewModel,
    ) {
        val di = LateInitDI()
        di.baseDI = (ctx as BaseActivity).di
        // This local delegate shadows the class property, and the observers below subscribe to its
        // streams.
        val activeRentProvider: ActiveRentProvider by di.baseDI.on(ctx).instance()
        activeSessionsRecyclerView = recyclerView
        activeSessionsAdapter = ActiveSessionsAdapter(
            onWayRouteClickListener = object : OnOnWayRouteClickListener {
                override fun onOnWayRouteSelected(intent: Intent) {
                    // Without a route id no card is shown; every other extra is optional.
                    val activeRouteId = intent.getStringExtra("ACTIVE_ON_WAY_ROUTE_ID") ?: return
                    val activeRouteStatusString = intent.getStringExtra("ACTIVE_ON_WAY_ROUTE_STATUS")
                    val activeRouteStatus = activeRouteStatusString?.let {
                        // valueOf throws IllegalArgumentException for a name that is not a
                        // RouteStateType constant.
                        OnWayRoutesResults.Result.RouteStateType.valueOf(it)
                    }
                    // A missing or non-positive time becomes null rather than zero seconds, e.g. 0
                    // gives null and 300 gives Seconds.of(300).
                    val routeTransferTimeDrawable = intent.getIntExtra("ACTIVE_ON_WAY_ROUTE_TIME", 0).takeIf { it > 0 }
                    val routeTransferTime = routeTransferTimeDrawable?.let { routeTransferTimeInt ->
                        Seconds.of(routeTransferTimeInt)
                    }
                    val departTimeString = intent.getStringExtra("ACTIVE_ON_WAY_DEPART_TIME_STRING")
                    val showStopReminder = intent.getBooleanExtra("ACTIVE_ON_WAY_STOP_REMINDER", false)
                    // A depart time of 0L, the default when the extra is missing, becomes null.
                    val departTime = intent.getLongExtra("ACTIVE_ON_WAY_DEPART_TIME", 0L).takeIf { it > 0L }
                    val cardType = CardType.OnWayCardFromId(
                        routeId = activeRouteId,
                        routeTime = routeTransferTime,
                        routeStatus = activeRouteStatus,
                        departTimeString = departTimeString,
                        notificationStopExit = showStopReminder,
                        departAt = departTime,
                    )
                    // The chosen route opens as its own card through the view model rather than
                    // inside this carousel.
                    mainViewModel.showCard(cardType)
                }
            },
            mainViewModel = mainViewModel,
        )
        // Sessions scroll sideways in the carousel, in the order that updateActiveSessions builds
        // them.
        recyclerView.layoutManager = LinearLayoutManager(ctx, RecyclerView.HORIZONTAL, false)
        recyclerView.adapter = activeSessionsAdapter
        (recyclerView.itemAnimator as? DefaultItemAnimator)?.supportsChangeAnimations = false

        // Each observer overwrites its own slot and rebuilds the full list, so the carousel always
        // reflects the newest value of every stream, whichever one fired.
        activeRentProvider.bikeRentalData.observe(ctx as LifecycleOwner) {
            activeSessionList[SessionType.BIKE_ACTIVE_SESSION] = it
            updateActiveSessions()
        }
        activeRentProvider.bikeLastRentalData.observe(ctx as LifecycleOwner) {
            activeSessionList[SessionType.BIKE_LAST_SESSION] = it
            updateActiveSessions()
        }
        activeRentProvider.microtransitTrip.observe(ctx as LifecycleOwner) {
            activeSessionList[SessionType.MICROTRANSIT_SESSION] = it
            updateActiveSessions()
        }
        activeRentProvider.parkingActiveSession.observe(ctx as LifecycleOwner) {
            activeSessionList[SessionType.PARKING_SESSION] = it
            updateActiveSessions()
        }
        activeRentProvider.scooterSessionItems.observe(ctx as LifecycleOwner) {
            activeSessionList[SessionType.SCOOTER_SESSION] = it
            updateActiveSessions()
        }
        activeRentProvider.carsharingRideItems.observe(ctx as LifecycleOwner) {
            Timber.d("OBS carsharingRideItems size=%s adapter=%s", it?.size ?: -1, activeSessionsAdapter != null)
            // toList stores a separate list, so later changes to the provider's collection do not
            // reach this map entry.
            activeSessionList[SessionType.CARSHARING_SESSION] = it?.toList()
            updateActiveSessions()
        }
        activeRentProvider.yandexTaxiRideItemsStruct.observe(ctx as LifecycleOwner) {
            activeSessionList[SessionType.YANDEX_TAXI_SESSION] = it
            updateActiveSessions()
        }
        activeRentProvider.onWayActiveRoutes.observe(ctx as LifecycleOwner) {
            activeSessionList[SessionType.ON_WAY_SESSION] = it
            updateActiveSessions()
        }
        (ctx as? LifecycleOwner)?.lifecycleScope?.launchUI {
            // Electric-station data arrives as a flow collected in the activity's lifecycleScope,
            // so collection ends when that scope is cancelled.
            activeRentProvider.electricStationSession.collect {
                activeSessionList[SessionType.ELECTRIC_SESSION] = it
                updateActiveSessions()
            }
        }
        cardsStateJob?.cancel()
        // Every change of cards state re-applies visibility against the current list.
        mainViewModel.cardsState.observe(ctx as LifecycleOwner) { cardsState ->
            applyActiveSessionsVisibility(cardsState)
        }
    }

    /**
     * Reads the provider's current value directly, so a count taken before the observer fires
     * still sees the latest carsharing rides.
     */
    private fun syncCarsharingFromProvider() {
        activeSessionList[SessionType.CARSHARING_SESSION] =
            activeRentProvider.carsharingRideItems.value?.toList()
    }

    /**
     * Builds the list in a fixed order: electric, microtransit, on-way routes, active bike,
     * parking, scooters, carsharing, then taxi. List-valued slots add one item per element.
     */
    private fun updateActiveSessions() {
        val sessions = mutableListOf<ActiveSessionUiModel>()
        (activeSessionList[SessionType.ELECTRIC_SESSION] as? ElectricStationSession)?.let { sessions.add(ActiveSessionUiModel.Electric(it)) }
        (activeSessionList[SessionType.MICROTRANSIT_SESSION] as? MicrotransitTrip)?.let { sessions.add(ActiveSessionUiModel.Microtransit(it)) }
        @Suppress("UNCHECKED_CAST")
        (activeSessionList[SessionType.ON_WAY_SESSION] as? List<OnWayRoutesResults.Result>)?.forEach { sessions.add(ActiveSessionUiModel.OnWayRoute(it)) }
        (activeSessionList[SessionType.BIKE_ACTIVE_SESSION] as? BikeRental)?.let { sessions.add(ActiveSessionUiModel.Bike(it)) }
        @Suppress("UNCHECKED_CAST")
        (activeSessionList[SessionType.PARKING_SESSION] as? List<ParkingActiveSession>)?.forEach { sessions.add(ActiveSessionUiModel.Parking(it)) }
        @Suppress("UNCHECKED_CAST")
        (activeSessionList[SessionType.SCOOTER_SESSION] as? List<ScooterSessionData>)?.forEach { sessions.add(ActiveSessionUiModel.Scooter(it)) }
        @Suppress("UNCHECKED_CAST")
        (activeSessionList[SessionType.CARSHARING_SESSION] as? Iterable<CarsharingRideItem>)?.forEach {
            sessions.add(ActiveSessionUiModel.Carsharing(it))
        }
        (activeSessionList[SessionType.YANDEX_TAXI_SESSION] as? YandexActiveSessionDataToLastUpdateTimestampStruct)
            ?.yandexTaxiSessionDataList
            ?.forEach { sessions.add(ActiveSessionUiModel.Taxi(it)) }

        // Before setupActiveSessionsRecycler runs, the adapter is null and nothing is submitted.
        activeSessionsAdapter?.submitList(sessions)
        // MainCardsState.Default stands in when the view model has not posted a state yet.
        applyActiveSessionsVisibility(mainViewModel.cardsState.value ?: MainCardsState.Default)
    }

    private var cardsStateJob: Job? = null

    private fun applyActiveSessionsVisibility(cardsState: MainCardsState) {
        // The carousel and container belong only to a shown Dashboard card; any other card or
        // state counts as false.
        val isCardsCarouselCard = (cardsState as? MainCardsState.ShowCard)?.cardType is CardType.Dashboard
        val hasActiveSessions = !activeSessionsAdapter?.currentList.isNullOrEmpty()

        // For example, a dashboard with two sessions shows the recycler, while a dashboard with an
        // empty list or any other card hides it.
        activeSessionsRecyclerView?.isVisible = isCardsCarouselCard && hasActiveSessions

        // The container follows the dashboard check alone, even when the list is empty.
        viewHolder.activeSession.isVisible = isCardsCarouselCard
    }

    private fun setRentButtonVisibility(visible: Int) {
        val cardsState = mainViewModel.cardsState.value
        val isCardsCarouselCard = cardsState is MainCardsState.ShowCard &&
                cardsState.cardType is CardType.Dashboard

        // The rent button is hidden with no rental active and shown again only on the dashboard
        // card, where the recycler follows it too; on any other state the session container is
        // hidden.
        if (isCardsCarouselCard || visible == GONE) viewHolder.rentButton.visibility = visible
        if (isCardsCarouselCard) {
            activeSessionsRecyclerView?.visibility = visible
        }
        else {
            viewHolder.activeSession.visibility = GONE
        }
    }

    /**
     * methodName only labels the log line.
     */
    fun updateRentButtonVisibility(methodName: String = ""){
        Timber.d("updateRentButtonVisibility() $methodName")
        val di = LateInitDI()
        di.baseDI = (ctx as BaseActivity).di
        val activeRentProvider: ActiveRentProvider by di.baseDI.on(ctx).instance()
        // The carousel is refreshed from the latest data before the count is taken.
        syncCarsharingFromProvider()
        updateActiveSessions()

        (viewHolder.container.context.applicationContext as MGPApplication).userIsGuestOrNotExist()
        // Adds the Int counts from the provider, plus 1 for an electric-station session; the two
        // flags below add 1 each when true.
        val isBikeRent = activeRentProvider.isActiveScooterRide() +
                activeRentProvider.isActiveParkingRent() + activeRentProvider.isActiveCarsharingRide() +
                activeRentProvider.isActiveYandexTaxiRide() + activeRentProvider.isActiveOnWayRoutes() +
                if (activeRentProvider.isActiveElectricStationSession()) 1 else 0
        val rentsCount = arrayOf(
            activeRentProvider.isActiveBikeRent(),
            activeRentProvider.isActiveMicrotransitRent(),
        )
        // For example, 2 scooter rides, 1 parking rent and an active bike rent give 3 here plus 1
        // from the flags, so the text is "4".
        val visible = getRentCountText(isBikeRent, rentsCount)

        // Only a total of zero hides the button; any other count asks for it to be shown, which
        // takes effect only on a dashboard card.
        setRentButtonVisibility(if (visible == "0") GONE else VISIBLE)
        viewHolder.rentsCountView.text = visible
    }

    /**
     * Adds one per true flag to the count and returns the sum as decimal text.
     */
    private fun getRentCountText(scooterReservesCount: Int, booleans: Array<Boolean>) = (scooterReservesCount + booleans.sumOf { if (it) 1 else 0 }).toString()

    /**
     * Switches the top buttons to their active-rent icons and actions.
     */
    fun setTopButtonsForActiveRent() {
        viewHolder.layersButton.setIconResource(R.drawable.ic_icon_person_outline)
        viewHolder.topLeftFab.setImageResource(R.drawable.ic_icon_close_fill)
        // Closing goes back and then restores the drawer and layers buttons.
        viewHolder.topLeftFab.setOnClickListener {
            ctx.onBackPressed()
            MapHelpersKit.mapButtonsHelper.setOpenDrawerButton()
            MapHelpersKit.mapButtonsHelper.setLayersButton()
        }
        viewHolder.layersButton.setOnClickListener {
            ScooterUrentProfileActivity.newInstance(ctx, 2009)
        }
        // The fab is tagged with ACTIVITY_RENT_BUTTON_TAG and then hidden.
        viewHolder.topLeftFab.tag = ACTIVITY_RENT_BUTTON_TAG
        viewHolder.topLeftFab.visibility = GONE
    }

    /**
     * Sets visibility directly, without the dashboard check in setRentButtonVisibility.
     */
    fun setVisibilityRentButton(visibility: Int){
        viewHolder.rentButton.visibility = visibility
    }

    /**
     * Keys of activeSessionList, one per provider stream.
     */
    private enum class SessionType {
        BIKE_ACTIVE_SESSION,
        BIKE_LAST_SESSION,
        MICROTRANSIT_SESSION,
        ELECTRIC_SESSION,
        SCOOTER_SESSION,
        PARKING_SESSION,
        CARSHARING_SESSION,
        YANDEX_TAXI_SESSION,
        ON_WAY_SESSION,
    }

    companion object {
        /**
         * Tag value that setTopButtonsForActiveRent puts on the top-left fab.
         */
        const val ACTIVITY_RENT_BUTTON_TAG = "ACTIVITY_RENT_BUTTON_TAG"
    }
}
