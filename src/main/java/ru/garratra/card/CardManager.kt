/*
 * Keeps the stack of cards shown over the map in viewContainer: the cards list runs from oldest to
 * newest, and its last element is the visible card. A push goes through showNewCard, which first
 * hides the current card if canHideCard accepts it (the card stays in the list) or disposes and
 * removes it otherwise. removeAndPopPrevious undoes a push and shows the card below again when
 * that card is hideable. Many public showX methods only wrap their arguments in a CardType for
 * mainViewModel.showCard, while the showXView methods and the other builders inflate a view with
 * DefaultBaseCardView.buildView, fill it and push it, often after a 300 ms delay on the main
 * looper. Besides the stack, the singleMode flag and the saved routeCardState change how
 * removeAndPopPrevious ends, and dashboard changes reach subscribers through
 * onDashboardChangedState.
 */
package ru.garratra.card

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver

import com.mapbox.geojson.Feature
import com.mapbox.geojson.Point

import io.reactivex.processors.PublishProcessor

import java.util.ArrayList
import java.util.LinkedList

import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.base.data.BaseData
import ru.garratra.base.data.model.ElectricStationId
import ru.garratra.base.data.model.FacilityId
import ru.garratra.base.data.model.FinishedJourneyId
import ru.garratra.base.data.model.PublicTransportId
import ru.garratra.base.data.model.RoutePathId
import ru.garratra.base.data.model.StopId
import ru.garratra.base.data.model.TrafficBlockingId
import ru.garratra.base.data.model.VeloboxId
import ru.garratra.base.data.model.active_rent.carsharing.CarsharingRideData
import ru.garratra.base.data.model.universal_scooter.ScooterCardData
import ru.garratra.base.data.model.universal_scooter.ScooterRide
import ru.garratra.card.view.DefaultBaseCardView
import ru.garratra.card.view.MainCardView
import ru.garratra.card.view.bicycles.BicycleCardView
import ru.garratra.card.view.busterminal.BusTerminalCardView
import ru.garratra.card.view.coronavirus.ParkFullnessCardView
import ru.garratra.card.view.coronavirus.WalkScheduleCardView
import ru.garratra.card.view.dashboard.DashBoardCardView
import ru.garratra.card.view.favorites.ChooseFavoriteTypeCardView
import ru.garratra.card.view.favorites.FavoriteCardView
import ru.garratra.card.view.favorites.FavoritePlaceCardView
import ru.garratra.card.view.message.MessageCardView
import ru.garratra.card.view.metro.SubwayCardView
import ru.garratra.card.view.parking.ActiveParkingCardView
import ru.garratra.card.view.parking.InterceptingParkingCardView
import ru.garratra.card.view.parking.ParkingCardView
import ru.garratra.card.view.poi.PoiCardView
import ru.garratra.card.view.rating.RatingCardView
import ru.garratra.card.view.rating.VehicleRatingCardView
import ru.garratra.card.view.route.CarRouteCard
import ru.garratra.card.view.route.PublicTransportRouteCard
import ru.garratra.card.view.route.SimpleRouteCard
import ru.garratra.card.view.route.TaxiRouteCard
import ru.garratra.card.view.scooter.ActiveScooterRentCardView
import ru.garratra.card.view.scooter.NewScooterCardView
import ru.garratra.card.view.scooter.ScooterHistoryCardView
import ru.garratra.card.view.scooter.ScooterParkingCardView
import ru.garratra.card.view.search.CommercialObjectCard
import ru.garratra.card.view.search.SearchCardView
import ru.garratra.card.view.search.SearchOrganizationsCardView
import ru.garratra.card.view.shuttle.ShuttleCardView
import ru.garratra.card.view.stop.AeCardView
import ru.garratra.card.view.stop.StopCardView
import ru.garratra.card.view.stop.TrainCardView
import ru.garratra.card.view.topuppoint.TopUpPointCardView
import ru.garratra.card.view.ts.TelemetryCardView
import ru.garratra.card.view.ts.TransportCardView
import ru.garratra.card.view.ts.TransportRouteCard
import ru.garratra.data.coronavirus.WalkAddressSchedule
import ru.garratra.data.electric.ElectricStation
import ru.garratra.data.parking.ParkingActiveSession
import ru.garratra.data.parking.ParkingFull
import ru.garratra.data.rate.VehicleData
import ru.garratra.data.routes.results.CarRoute
import ru.garratra.data.routes.results.PublicTransportRoute
import ru.garratra.data.routes.results.RouteResult
import ru.garratra.data.routes.taxi.TaxiResult
import ru.garratra.data.scooters.ScooterInfo
import ru.garratra.data.scooters.ScooterRideHistoryDetails
import ru.garratra.data.search.FullFacility
import ru.garratra.data.search.SearchResult
import ru.garratra.data.telemetry.TelemetryDetail
import ru.garratra.feature__main.data.model.build_transport_route.BuildTransportRouteResult
import ru.garratra.feature__main.data.repository.MainRepository
import ru.garratra.main.MainActivity
import ru.garratra.main.MainViewModel
import ru.garratra.main.data.CardType
import ru.garratra.main.data.DismissMode
import ru.garratra.main.data.MainCardsState
import ru.garratra.main.helpers.DashboardHelper
import ru.garratra.map.card.carsharing.ui.CarsharingCardView
import ru.garratra.map.card.water_route.data.model.WaterRoute
import ru.garratra.map.card.water_route.ui.WaterRouteCardView
import ru.garratra.map.card.water_ship.ui.WaterShipCardView
import ru.garratra.map.card.water_station.ui.WaterStationCardView
import ru.garratra.traffic_blocking.ui.TrafficBlockingCardView
import ru.garratra.ui.universal_scooter.scooter_card.ui.UniversalScooterCardView
import ru.garratra.ui.universal_scooter.scooter_card.ui.UniversalScooterFinishedRideView
import ru.garratra.ui.universal_scooter.scooter_card.ui.active_ride.UniversalScooterActiveRideCardView
import ru.garratra.utils.MapHelpersKit
import ru.garratra.utils.OldDashboardLogger

import timber.log.Timber

/**
 * viewContainer is the parent every card view is added to and removed from. cardStateListener is
 * handed to each pushed card, mainViewModel receives the CardType requests and state changes, and
 * mainRepository stores the single-route result between saveSingleRouteCard and
 * restoreSingleRouteCard.
 */
class CardManager(
        private val viewContainer: ViewGroup,
        private val cardStateListener: DefaultBaseCardView.CardStateListener,
        private val mainViewModel: MainViewModel,
        private val mainRepository: MainRepository
) : DefaultLifecycleObserver {

    /**
     * Used as a stack. New cards are appended, and removals go through removeCard. Hideable cards
     * can stay here while hidden, so the list may hold more cards than are visible, but only the
     * last one is the current card.
     */
    val cards = LinkedList<MainCardView>()
    /**
     * Computed on each read from the list, so it reflects pushes and removals at once and is null
     * only while the stack is empty.
     */
    val currentCard: MainCardView?
        get() = if (cards.isNotEmpty()) cards.last() else null
    // Getter-style access used by callers; a JVM name of its own keeps it apart from the property getter.
    @JvmName("currentCardOf") fun getCurrentCard() = currentCard
    @JvmName("cardsOf") fun getCards() = cards
    @JvmName("singleModeOf") fun getSingleMode() = singleMode
    /**
     * Searches the whole stack, not just the top, so it also finds a dashboard that is hidden
     * under other cards; returns the first match or null.
     */
    val dashboardCard: DashBoardCardView?
        get() = cards.find { it is DashBoardCardView } as? DashBoardCardView

    /**
     * Set through singleModeActive. While it is true, removeAndPopPrevious stops after removing a
     * card instead of showing the one below, and showNewCard shows the close-near-place button
     * after each push.
     */
    var singleMode = false
    /**
     * Holds a ShowCard state saved by checkRouteMode for a route card. removeAndPopPrevious hands
     * it back to mainViewModel once and then clears it, and restoreDashboard does nothing while it
     * is set.
     */
    var routeCardState: MainCardsState? = null

    /**
     * Every onNext in this class sends 0, so subscribers learn only that the dashboard state
     * changed, not how.
     */
    val onDashboardChangedState: PublishProcessor<Int> = PublishProcessor.create()

    /**
     * Makes cardView the new top of the stack and attaches it to viewContainer; the caller fills
     * it with data before or after, depending on the method.
     */
    private fun showNewCard(cardView: MainCardView) {

        OldDashboardLogger.log("CardManager.showNewCard(): before add card = ${cardView::class.java.simpleName}, " +
                "cardsCount = ${cards.size}, current\u0421ard = ${currentCard?.javaClass?.simpleName}")
        // Done before the add so that the card being hidden or removed is the old top and not the
        // new card. Hideable cards stay in the list for a later pop; all others are disposed here.
        removeOrHideCurrentCard()

        // Added to the list before initCardView and addView run, so currentCard already returns
        // the new card while it is being set up.
        cards.add(cardView)
        if (cardView is DashBoardCardView) {
            OldDashboardLogger.checkDashboardState("CardManager.showNewCard(): after add card")
        }
        // Zero unless the container lives in MainActivity (see getTopMargin).
        val dimension = getTopMargin()
        (cardView as DefaultBaseCardView).initCardView(viewContainer, dimension)
        // The ratio callback checks the current card each time it fires, not once when the card is
        // pushed, so the camera stops following the polyline whenever a TransportCardView is on
        // top at that moment.
        cardView.setCardStateListener(
                cardStateListener,
                { ratio ->
                    // move the camera to the polyline unless a transport card is shown
                    if (MapHelpersKit.getCardManager().currentCard !is TransportCardView) {
                        MapHelpersKit.getMapUiHelper().moveCameraToPolyline(ratio.toFloat())
                    }
                },
                cardView.extraActions
        )
        // Elevation comes from the card_elevation dimension in the card's own resources, so every
        // pushed card gets the same value.
        cardView.setElevation(cardView.context.resources
                .getDimension(R.dimen.card_elevation))
        // Only the shuttle card gets a custom background; every other card keeps the one from its
        // layout.
        if (cardView is ShuttleCardView) {
            cardView.background =
                    ContextCompat.getDrawable(viewContainer.context, R.drawable.shuttle_card_gradient)
        }
        // The view is attached last, after listener, elevation and background are in place.
        viewContainer.addView(cardView)
        // Reads singleMode from the card manager that MapHelpersKit returns, not from this
        // instance's field directly.
        if (MapHelpersKit.getCardManager().singleMode) {
            MapHelpersKit.getMapButtonsHelper().showBtnCloseNearPlace()
        }
    }

    // отступ сверху считаем только в MainActivity
    private fun getTopMargin(): Int {
        // Any other context gets no offset; in MainActivity the offset is whatever the toolbar
        // helper reports as cardOffset at push time.
        return if (viewContainer.context !is MainActivity)
            0
        else
            MapHelpersKit.getToolbarHelper().cardOffset
    }

    /**
     * Reports whether the card just below the top is one of the three route card types, which are
     * among those kept hidden on the stack.
     */
    fun previousCardIsRouteCard(): Boolean {
        // The when is an expression with no else branch, so its cases must cover every dashboard
        // type, and the New branch decides the result.
        return when (MapHelpersKit.getDashboardHelper().getDashboardType()) {
            DashboardHelper.Companion.DashboardType.New -> {
                // Needs at least two cards: with one card lastIndex is 0 and 0 - 1 < 0 gives
                // false. With three cards the card at index 1 is checked.
                if (cards.isEmpty() || cards.lastIndex - 1 < 0) {
                    false
                } else {
                    val previousCard = cards[cards.lastIndex - 1]
                    previousCard is PublicTransportRouteCard || previousCard is SimpleRouteCard || previousCard is TaxiRouteCard
                }
            }
        }
    }

    /**
     * Does nothing on an empty stack. Otherwise the top card is hidden and kept in the list if
     * canHideCard accepts it, or disposed and removed if not.
     */
    fun removeOrHideCurrentCard() {
        currentCard ?: return
        if (canHideCard(currentCard!!)) {
            // Simple and taxi route cards come with a route toolbar, which is made invisible along
            // with them; removeAndPopPrevious makes it visible again when such a card is popped.
            if (currentCard is SimpleRouteCard || currentCard is TaxiRouteCard) {
                MapHelpersKit.getToolbarHelper().setRouteToolbarVisibility(View.INVISIBLE)
            }
            currentCard!!.hide()
        } else {
            removeCard(currentCard!!)
        }
    }

    /**
     * Empties the stack by disposing and removing each card, from the top down.
     */
    fun clearCards() {
        OldDashboardLogger.log("CardManager.clearCards() : before clear, cardsCount = " +
                "${cards.size}, cards = ${cards.map { it.javaClass.simpleName }}")

        when (MapHelpersKit.getDashboardHelper().getDashboardType()) {
            DashboardHelper.Companion.DashboardType.New -> {
                // removeCard removes exactly one element per pass because it only acts on cards
                // that are in the list, so the loop ends after as many passes as there were cards;
                // hidden cards are disposed too.
                while (cards.isNotEmpty()) {
                    currentCard?.let { removeCard(it) }
                }

                OldDashboardLogger.log("CardManager.clearCards() : after clear, cardsCount = ${cards.size}")
                OldDashboardLogger.checkDashboardState("CardManager.clearCards() : after clear")
            }
        }
    }

    /**
     * Closes card and decides what comes next, checking in this order: a POI card opened from a
     * search, an emptied stack, a saved route state, single mode, and finally whether the new top
     * can be shown again.
     */
    fun removeAndPopPrevious(card: DefaultBaseCardView) {
        when (MapHelpersKit.getDashboardHelper().getDashboardType()) {
            DashboardHelper.Companion.DashboardType.New -> {
                if (cards.isNotEmpty()) {
                    // A POI card with a search query is only removed; nothing below it is shown,
                    // no route state is restored and no dashboard event is sent. resetSearchQuery
                    // clears the query so the card takes the normal path.
                    if (card is PoiCardView && card.searchQuery != null) {
                        removeCard(card as MainCardView)
                        return
                    }

                    // Only MainCardView instances are ever pushed, so any other
                    // DefaultBaseCardView is not in the stack and is left alone.
                    if (card is MainCardView) {
                        removeCard(card)
                    }
                    // Closing the last card resets the view model, the close button and single
                    // mode, and tells dashboard subscribers.
                    if (cards.isEmpty()) {
                        mainViewModel.hideCard()
                        MapHelpersKit.getMapButtonsHelper().hideBtnCloseNearPlace()
                        MapHelpersKit.getMapButtonsHelper().skipSingleMode()
                        onDashboardChangedState.onNext(0)
                    }
                }

                // A saved route state takes priority over showing the previous card: it is given
                // back to the view model once, the dashboard buttons are hidden and the field is
                // cleared, so a later call falls through to the normal path.
                if (routeCardState != null) {
                    if (routeCardState != null) {
                        mainViewModel.setCardState(routeCardState!!)
                        MapHelpersKit.getMapButtonsHelper().hideDashboardButtons()
                        routeCardState = null
                    }
                    return
                }

                // In single mode the button container is shrunk to zero and the card below stays
                // as it is.
                if (singleMode) {
                    MapHelpersKit.getMapButtonsHelper().resizeButtonsContainer(0)
                    return
                }

                // Only a hideable top card can be shown again, because non-hideable cards were
                // disposed when they were covered.
                if (canPopCard()) {
                    // The pop is posted to the main looper and canPopCard is checked again inside,
                    // because the stack can change before the runnable runs; the second check
                    // keeps cards.last() from running on an empty list.
                    Handler(Looper.getMainLooper()).post {
                        if (canPopCard()) {
                            cards.last().show()
                            // A popped simple or taxi route card gets back the route toolbar and
                            // drawer button that removeOrHideCurrentCard took away.
                            if (cards.last() is SimpleRouteCard ||
                                    cards.last() is TaxiRouteCard) {
                                MapHelpersKit.getToolbarHelper().setRouteToolbarVisibility(View.VISIBLE)
                                MapHelpersKit.getMapButtonsHelper().setOpenDrawerButton()
                            }
                            // A popped organizations search card is made non-hideable, so it
                            // cannot be swiped away after being restored.
                            if (cards.last() is SearchOrganizationsCardView) {
                                cards.last().setBehaviorHideable(false)
                            }
                        }
                    }
                } else {
                    // Reached when the stack is empty or its top cannot be shown again. Only when
                    // a SearchCardView is left on top are the dashboard listeners notified through
                    // setDashboardVisible.
                    if (currentCard is SearchCardView) {
                        if (card is MainCardView) {
                            removeCard(card)
                        }
                        setDashboardVisible(viewContainer.context)
                    }
                }
            }
        }
    }

    /**
     * Does nothing for a card that is not in the stack, so calling it twice, or for a card that
     * was never pushed, is harmless. The card is disposed first, then detached from the container,
     * then dropped from the list.
     */
    fun removeCard(cardView: MainCardView) {
        if (cards.contains(cardView)) {
            cardView.dispose(viewContainer, null)
            viewContainer.removeView(cardView)
            cards.remove(cardView)
        }
    }

    /**
     * Reacts to changed layer settings carried as boolean extras; a missing extra counts as true,
     * meaning the layer is still on.
     */
    fun hideDisabledCard(intent: Intent) {
        currentCard ?: return
        // True only when transport is switched off and a transport card is on top; the POI check
        // below works the same way.
        val isAllTransportDisabled =
                (!intent.getBooleanExtra("prefs_transport", true) && currentCard is TransportCardView)
        val isAllObjectsDisabled =
                (!intent.getBooleanExtra("prefs_pois", true) && currentCard is PoiCardView)
        // A card whose layer was switched off is closed through the normal pop path, and when
        // transport was switched off the congestion button is hidden as well.
        if (isAllTransportDisabled || isAllObjectsDisabled) {
            removeAndPopPrevious(currentCard as DefaultBaseCardView)
            if (isAllTransportDisabled) {
                MapHelpersKit.getMapButtonTrafficManager().setCongestionButtonVisibility(View.GONE)
            }
            return
        }
        // The two message branches are exclusive. Example: prefs_comments=false and
        // prefs_events=false with an "event" card on top takes the first branch, and since "event"
        // is not "message" the card stays.
        if (!intent.getBooleanExtra("prefs_comments", true)) {
            // Stops here unless the top card is a MessageCardView.
            val messageCardView = (currentCard as? MessageCardView) ?: return
            if (messageCardView.messageType == "message") {
                removeAndPopPrevious(currentCard as DefaultBaseCardView)
            }
        } else if (!intent.getBooleanExtra("prefs_events", true) || !intent.getBooleanExtra("prefs_facts", true)) {
            val messageCardView = (currentCard as? MessageCardView) ?: return
            if (messageCardView.messageType == "event") {
                removeAndPopPrevious(currentCard as DefaultBaseCardView)
            }
        }
    }

    private fun canPopCard(): Boolean {
        // the last card can be popped only if it is hideable
        return cards.isNotEmpty() && canHideCard(cards.last())
    }

    /**
     * Lists the six card types that showNewCard keeps hidden in the stack when they are covered;
     * every other type is disposed when a new card is pushed.
     */
    fun canHideCard(card: MainCardView): Boolean {
        return card is PublicTransportRouteCard ||
                card is ShuttleCardView ||
                card is DashBoardCardView ||
                card is SearchOrganizationsCardView ||
                card is SimpleRouteCard ||
                card is TaxiRouteCard
    }

    /**
     * False only for the three universal scooter card types; any other top card, or an empty
     * stack, gives true.
     */
    fun dashboardButtonsSupported(): Boolean {
        return !(currentCard is UniversalScooterCardView ||
                currentCard is UniversalScooterActiveRideCardView ||
                currentCard is UniversalScooterFinishedRideView)
    }

    /**
     * Lets the top card handle the back press; with no card the press is reported as not handled.
     */
    fun backPressListener(): Boolean {
        return currentCard?.onBackPressed() ?: false
    }

    /**
     * Saves the current view model state in routeCardState when it shows a route card (OnWayCard,
     * OnWayCardFromId or SingleRoute), so that removeAndPopPrevious can bring it back; any other
     * state clears the saved value.
     */
    fun checkRouteMode(type: String) {
        when {
            mainViewModel.getCardsState().value is MainCardsState.ShowCard -> {

                val cardsState = mainViewModel.getCardsState().value as MainCardsState.ShowCard
                if (cardsState.cardType is CardType.OnWayCard ||
                        cardsState.cardType is CardType.OnWayCardFromId ||
                        cardsState.cardType is CardType.SingleRoute) {
                    // The flag is set on the state object itself before it is stored, so the same
                    // ShowCard instance is marked for restoring when removeAndPopPrevious hands it
                    // back.
                    cardsState.isRestoreCard = true
                    routeCardState = mainViewModel.getCardsState().value
                } else {
                    routeCardState = null
                }
            }
            else -> {
                routeCardState = null
            }
        }
    }

    fun clearRouteState() {
        routeCardState = null
    }

    /**
     * Sends the view model a public transport CardType built from the telemetry id instead of
     * pushing a view.
     */
    fun showTransportCard(telemetryDetail: TelemetryDetail, color: Int? = null) {
        val cardType = CardType.PublicTransportCard(PublicTransportId.restore(telemetryDetail.id))
        mainViewModel.showCard(cardType)
    }

    /**
     * Builds a RouteStop CardType from the telemetry id, with the direction given by
     * isRouteReversed.
     */
    fun showTransportRoute(telemetryDetail: TelemetryDetail, isRouteReversed: Boolean) {

        val cardType = CardType.RouteStop(routePathId = RoutePathId.restore(telemetryDetail.id), isReversed = isRouteReversed)
        mainViewModel.showCard(cardType)
    }

    /**
     * Builds and pushes a transport route card straight away, without the view model.
     */
    fun showTransportCardView(
            telemetryDetail: TelemetryDetail,
            color: Int? = null
    ) {
        val card = DefaultBaseCardView.buildView(viewContainer, R.layout.card_ssp_transport_route) as TransportRouteCard

        // Without a color the card keeps the line color set by its layout.
        color?.let {
            card.lineColor = it
        }

        card.setCardData(telemetryDetail)
        showNewCard(card)
    }

    fun showTransportCard(telemetryItem: BaseData, markerId: Long?) {
        val cardType = CardType.PublicTransportCard(PublicTransportId.restore(telemetryItem.id))
        mainViewModel.showCard(cardType)
    }

    /**
     * Clears the transport polylines and markers from the map before the telemetry card is built.
     */
    fun showTransportCardView(telemetryItem: BaseData, markerId: Long?) {
        MapHelpersKit.getTransportLines().removePolyLinesAndMarkers(viewContainer.context)

        val transportCard =
                DefaultBaseCardView.buildView(viewContainer, R.layout.card_ssp_telemetry) as TelemetryCardView
        // markerId is set before the data, so it is already in place when setCardData runs.
        transportCard.markerId = markerId
        transportCard.setCardData(telemetryItem)
        showNewCard(transportCard)
    }

    fun showSimpleRouteCard(routeResult: RouteResult, routeBuildListener: DefaultBaseCardView.BuildRouteToCardListener) {
        val cardType = CardType.Route(routeResult, routeBuildListener)
        mainViewModel.showCard(cardType)
    }

    /**
     * The card is built and filled at once but only pushed after 300 ms, so currentCard still
     * returns the old card during that gap; the car, taxi and public transport builders below work
     * the same way.
     */
    fun showSimpleRouteCardView(routeResult: RouteResult,
                                routeBuildListener: DefaultBaseCardView.BuildRouteToCardListener) {
        val newCard = DefaultBaseCardView.buildView(viewContainer, R.layout.card_ssp_simple_route_card) as SimpleRouteCard
        newCard.setCardData(routeResult)
        newCard.setOnBuildRouteListener(routeBuildListener)

        Handler(Looper.getMainLooper()).postDelayed({ showNewCard(newCard) }, 300)
    }

    fun showCarRouteCard(routeResult: ArrayList<CarRoute>, routeBuildListener: DefaultBaseCardView.BuildRouteToCardListener) {
        val newCard = DefaultBaseCardView.buildView(viewContainer, R.layout.card_ssp_car_route_card) as CarRouteCard
        newCard.setCardData(routeResult)
        newCard.setOnBuildRouteListener(routeBuildListener)

        Handler(Looper.getMainLooper()).postDelayed({ showNewCard(newCard) }, 300)
    }

    fun showTaxiRouteCard(taxiResult: TaxiResult, routeBuildListener: DefaultBaseCardView.BuildRouteToCardListener, isHideable: Boolean = false) {
        val newCard = DefaultBaseCardView.buildView(viewContainer, R.layout.card_ssp_taxi_route_card) as TaxiRouteCard
        // isHideable is passed to the card itself; it does not change canHideCard, which accepts
        // every TaxiRouteCard.
        newCard.setHideableCard(isHideable)
        newCard.setCardData(taxiResult)
        newCard.setOnBuildRouteListener(routeBuildListener)

        Handler(Looper.getMainLooper()).postDelayed({ showNewCard(newCard) }, 300)
    }

    fun showPublicTransportRouteCard(routeResult: PublicTransportRoute,
                                     routeBuildListener: DefaultBaseCardView.BuildRouteToCardListener, startRoute: Boolean) {
        val cardType = CardType.PublicTransport(routeResult, routeBuildListener, startRoute)
        mainViewModel.showCard(cardType)
    }

    fun showPublicTransportRouteCardView(routeResult: PublicTransportRoute,
                                         routeBuildListener: DefaultBaseCardView.BuildRouteToCardListener, startRoute: Boolean) {
        val newCard = DefaultBaseCardView.buildView(viewContainer, R.layout.card_ssp_public_transport_route) as PublicTransportRouteCard
        newCard.setCardData(routeResult, startRoute)
        newCard.setOnBuildRouteListener(routeBuildListener)

        Handler(Looper.getMainLooper()).postDelayed({ showNewCard(newCard) }, 300)
    }

    /**
     * Only stopId reaches the CardType; the view model is asked for a stop card.
     */
    fun showStopCard(stopId: String, clickedRoutePathId: String,
                     routeBuildListener: DefaultBaseCardView.BuildRouteToCardListener) {
        val cardType = CardType.StopCard(StopId.restore(stopId))
        mainViewModel.showCard(cardType)
    }

    fun showStopCardView(
            stopId: String,
            clickedRoutePathId: String,
            routeBuildListener: DefaultBaseCardView.BuildRouteToCardListener
    ) {
        val stopCardView =
                DefaultBaseCardView.buildView(viewContainer, R.layout.card_stop_view_layout) as StopCardView
        // The stop and the clicked route path go to the card before it is pushed.
        stopCardView.updateStopInfo(stopId, clickedRoutePathId)
        stopCardView.setOnBuildRouteListener(routeBuildListener)
        showNewCard(stopCardView)
    }

    /**
     * Four data types get their own CardType built from data.id: "bikebox", "tram" or
     * "public_transport", "facility", and "e-station". Every other type, and null data, ends in a
     * generic MapObject CardType that carries the listener, event and search query.
     */
    fun showMapObjectCard(data: BaseData?,
                          routeBuildListener: DefaultBaseCardView.BuildRouteToCardListener,
                          event: String = "route_by_object",
                          searchQuery: String? = null) {
        if (data != null) {
            when (data.type) {
                "bikebox" -> {
                    val cardType = CardType.VeloboxCard(VeloboxId.restore(data.id))
                    mainViewModel.showCard(cardType)
                    return
                }
                "tram", "public_transport" -> {
                    val cardType = CardType.StopCard(StopId.restore(data.id))
                    mainViewModel.showCard(cardType)
                    return
                }
                "facility" -> {
                    val cardType = CardType.Facility(FacilityId(data.id))
                    mainViewModel.showCard(cardType)
                    return
                }
                "e-station" -> {
                    val cardType = CardType.ElectricStationInfo(ElectricStationId.restore(data.id))
                    mainViewModel.showCard(cardType)
                    return
                }
            }
        }
        val cardType = CardType.MapObject(data, routeBuildListener, event, searchQuery)
        mainViewModel.showCard(cardType)
    }

    /**
     * The card type is chosen by getCardView from data.type; the card is pushed first and gets its
     * data 50 ms later.
     */
    fun showMapObjectCardView(
            data: BaseData?,
            routeBuildListener: DefaultBaseCardView.BuildRouteToCardListener, event: String?,
            searchQuery: String?
    ) {
        val card = getCardView(data, event)
        // Only POI cards keep the search query; removeAndPopPrevious and showSearchCard depend on
        // it.
        if (card is PoiCardView) {
            card.searchQuery = searchQuery
        }

        card?.setOnBuildRouteListener(routeBuildListener)
        // getCardView returns null for null data or an unknown type, and then nothing is pushed.
        val mainCardView = card as? MainCardView ?: return
        showNewCard(mainCardView)

        // данные карточки задаются с небольшой задержкой после показа
        Handler(Looper.getMainLooper()).postDelayed({
            // A failure while filling the card is logged and swallowed, so the card stays on the
            // stack without its data.
            try {
                mainCardView.setCardData(data)
            } catch (e: Exception) {
                Timber.e(e, "Error setting card data for ${mainCardView.javaClass.simpleName}")
            }
        }, 50)
    }

    /**
     * Wraps the data, which may be null, in a ParkFullness CardType for the view model.
     */
    fun showParkFullnessCard(data: BaseData?) {
        val cardType = CardType.ParkFullness(data)
        mainViewModel.showCard(cardType)
    }

    fun showParkFullnessCardView(data: BaseData?) {
        val card = DefaultBaseCardView.buildView(viewContainer, R.layout.card_park_fullness) as ParkFullnessCardView
        card.setCardData(data)
        showNewCard(card)
    }

    /**
     * Maps data.type to a freshly inflated card view, or returns null when data is null or its
     * type is not listed. routeEvent is written into data first, so the caller's object is changed
     * even when no card is built.
     */
    private fun getCardView(data: BaseData?, event: String?): DefaultBaseCardView? {
        data?.routeEvent = event
        when (data?.type) {

            // перехватывающие парковки
            "interceptingParking" ->
                return DefaultBaseCardView.buildView(viewContainer, R.layout.card_ssp_parking) as InterceptingParkingCardView

            // бас терминалы
            "busTerminals" -> return DefaultBaseCardView.buildView(viewContainer, R.layout.card_ssp_bus_terminal) as BusTerminalCardView

            // точки пополнения
            "topUpPoint" -> return DefaultBaseCardView.buildView(viewContainer, R.layout.card_ssp_top_up_point) as TopUpPointCardView

            "parking" -> return DefaultBaseCardView.buildView(viewContainer, R.layout.card_ssp_parking_cardview) as ParkingCardView

            "poi" -> return DefaultBaseCardView.buildView(viewContainer, R.layout.card_ssp_poi_fragment) as PoiCardView

            // байки
            "bike" -> return DefaultBaseCardView.buildView(viewContainer, R.layout.card_ssp_bicycle_cardview) as BicycleCardView

            "stop", "tram" -> return DefaultBaseCardView.buildView(viewContainer, R.layout.card_stop_view_layout) as StopCardView

            // события и сообщения
            "event", "message",
            "admin_message" -> return DefaultBaseCardView.buildView(viewContainer, R.layout.card_ssp_message_fragment) as MessageCardView

            "train" -> return DefaultBaseCardView.buildView(viewContainer, R.layout.card_ssp_train_fragment) as TrainCardView

            "airport_express",
            "airport-express-new" -> return DefaultBaseCardView.buildView(viewContainer, R.layout.card_ssp_ae_fragment) as AeCardView

            // карточка коммерческого объекта
            "facility" -> return DefaultBaseCardView.buildView(viewContainer, R.layout.card_ssp_commercial_object) as CommercialObjectCard


            // карточка парковки для электросамокатов
            "scooterParking" -> return DefaultBaseCardView.buildView(viewContainer, R.layout.card_ssp_scooter_parking_card) as ScooterParkingCardView

            "scooter" -> return DefaultBaseCardView.buildView(viewContainer, R.layout.new_card_ssp_scooters_cardview) as NewScooterCardView

            "park_center" -> return DefaultBaseCardView.buildView(viewContainer, R.layout.card_park_fullness) as ParkFullnessCardView

            // остановка общественного транспорта
            "public_transport" -> {
                // Uses the same stop layout and view type as "stop" and "tram" above.
                return DefaultBaseCardView.buildView(viewContainer, R.layout.card_stop_view_layout) as StopCardView
            }

            "subwayHall",
            "subway",
            "mcc",
            "mcd",
            "mccHall",
            "mcdHall",
            -> return DefaultBaseCardView.buildView(viewContainer, R.layout.card_ssp_subway) as SubwayCardView
        }
        // Reached for null data and for any type not listed above.
        return null
    }

    /**
     * openExpanded is set before the push, while the data is set only after the card is on the
     * stack, unlike the builders that fill the card first.
     */
    fun showTrainCard(data: BaseData, routeBuildListener: DefaultBaseCardView.BuildRouteToCardListener) {
        val trainCard = DefaultBaseCardView.buildView(viewContainer, R.layout.card_ssp_train_fragment) as TrainCardView
        trainCard.setOnBuildRouteListener(routeBuildListener)
        trainCard.openExpanded = true
        showNewCard(trainCard)
        trainCard.setCardData(data)
    }

    /**
     * Uses only the station's id; the rest of the ElectricStation is not passed on.
     */
    fun showElectricCard(data: ElectricStation) {
        val cardType = CardType.ElectricStationInfo(ElectricStationId.restore(data.id))
        mainViewModel.showCard(cardType)
    }


    /**
     * Overwrites the type on the caller's ScooterInfo. "scooter" is not one of the four special
     * types in showMapObjectCard, so it becomes a MapObject request, and getCardView would then
     * pick NewScooterCardView.
     */
    fun showScooterCard(scooterInfo: ScooterInfo, routeBuildListener: DefaultBaseCardView.BuildRouteToCardListener) {
        scooterInfo.type = "scooter"
        showMapObjectCard(scooterInfo, routeBuildListener)
    }

    /**
     * Wraps the search result in a Search CardType for the view model.
     */
    fun showSearchResultCard(nearestObject: SearchResult?, routeBuildListener: DefaultBaseCardView.BuildRouteToCardListener) {
        val cardType = CardType.Search(nearestObject, routeBuildListener)
        mainViewModel.showCard(cardType)
    }

    /**
     * Switches to the search card only when the view model is showing a MapObject card opened from
     * this same query. Example: a POI opened from the query "cafe" followed by
     * showSearchCard("cafe") shows the search card; any other query or state does nothing.
     */
    fun showSearchCard(searchQuery: String) {
        if (mainViewModel.getCardsState().value is MainCardsState.ShowCard) {
            val state = mainViewModel.getCardsState().value as MainCardsState.ShowCard

            if (state.cardType is CardType.MapObject && (state.cardType as CardType.MapObject).searchQuery == searchQuery) {
                mainViewModel.showCard(CardType.SearchCard(), currentQuery = searchQuery)
            }
        }
    }

    fun showSearchCardView(nearestObject: SearchResult?, routeBuildListener: DefaultBaseCardView.BuildRouteToCardListener) {
        val searchCard =
                DefaultBaseCardView.buildView(viewContainer, R.layout.search_card) as SearchCardView
        // The second argument to setData is true here; the organizations search card below calls
        // setData with the result alone.
        searchCard.setData(nearestObject, true)
        searchCard.setOnBuildRouteListener(routeBuildListener)

        Handler(Looper.getMainLooper()).postDelayed({ showNewCard(searchCard) }, 300)
    }

    /**
     * Wraps the search result in a SearchOrganizations CardType for the view model.
     */
    fun showSearchOrganizationsCard(nearestObject: SearchResult?) {
        val cardType = CardType.SearchOrganizations(nearestObject)
        mainViewModel.showCard(cardType)
    }

    fun showSearchOrganizationsCardView(nearestObject: SearchResult?) {
        val searchCard =
                DefaultBaseCardView.buildView(viewContainer, R.layout.card_search_organizations)
                        as SearchOrganizationsCardView
        searchCard.setData(nearestObject)
        showNewCard(searchCard)
    }

    /**
     * Each of the three commercial object entry points has its own CardType variant, matching the
     * kind of source data.
     */
    fun showCommercialObjectCard(facility: SearchResult.Facility) {
        val cardType = CardType.CommercialObject.FromSearchResultFacility(facility)
        mainViewModel.showCard(cardType)
    }

    /**
     * The direct builders for all three sources share one layout and view type and differ only in
     * the setCardData overload they call.
     */
    fun showCommercialObjectCardView(facility: SearchResult.Facility) {
        val card = DefaultBaseCardView.buildView(viewContainer, R.layout.card_ssp_commercial_object) as CommercialObjectCard
        card.setCardData(facility)
        showNewCard(card)
    }

    fun showCommercialObjectCard(searchResult: SearchResult) {
        val cardType = CardType.CommercialObject.FromSearchResult(searchResult)
        mainViewModel.showCard(cardType)
    }

    fun showCommercialObjectCardView(searchResult: SearchResult) {
        val card = DefaultBaseCardView.buildView(viewContainer, R.layout.card_ssp_commercial_object) as CommercialObjectCard
        card.setCardData(searchResult)
        showNewCard(card)
    }

    fun showCommercialObjectCard(fullFacility: FullFacility) {
        val cardType = CardType.CommercialObject.FromFullFacility(fullFacility)
        mainViewModel.showCard(cardType)
    }

    fun showCommercialObjectCardView(fullFacility: FullFacility) {
        val card = DefaultBaseCardView.buildView(viewContainer, R.layout.card_ssp_commercial_object) as CommercialObjectCard
        card.setCardData(fullFacility)
        showNewCard(card)
    }

    /**
     * The schedule and the map point travel together in the WalkAddress CardType.
     */
    fun showWalkAddressScheduleCard(walkAddressSchedule: WalkAddressSchedule, point: Point) {
        val cardType = CardType.WalkAddress(walkAddressSchedule, point)
        mainViewModel.showCard(cardType)
    }

    fun showWalkAddressScheduleCardView(walkAddressSchedule: WalkAddressSchedule, point: Point) {
        val card = DefaultBaseCardView.buildView(viewContainer, R.layout.card_walk_address_schedule) as WalkScheduleCardView
        card.setData(walkAddressSchedule, point)
        showNewCard(card)
    }

    fun showShuttleInfoCard() {
        val cardType = CardType.ShuttleInfo
        mainViewModel.showCard(cardType)
    }

    /**
     * The buy-ticket button is added using the container before the card is pushed; showNewCard
     * then gives the shuttle card its gradient background.
     */
    fun showShuttleInfoCardView() {
        val shuttleCard = DefaultBaseCardView.buildView(viewContainer, R.layout.shuttle_card) as ShuttleCardView
        shuttleCard.addBuyTicketButton(viewContainer)

        showNewCard(shuttleCard)
    }

    private fun setDashboardVisible() {
        if (currentCard !is DashBoardCardView && MapHelpersKit.getCardManager().cards.isEmpty()) {
            val dashboardCardView =
                    DefaultBaseCardView.buildView(viewContainer, R.layout.card_ssp_dashboard) as DashBoardCardView
            dashboardCardView.initDashBoard()
            dashboardCardView.dashBoardFullAdapter.favoriteHolder?.init()
            showNewCard(dashboardCardView)
        }
    }

    fun showFavorites() {
        val cardType = CardType.FavoriteCard
        mainViewModel.showCard(cardType)
    }

    /**
     * The initial id and coordinates are optional and go unchanged into the Favorite CardType.
     */
    fun showFavoriteCard(type: String, source: Int, initialId: String? = null, initialLat: Double? = null, initialLon: Double? = null) {
        val cardType = CardType.Favorite(type, source, initialId, initialLat, initialLon)
        mainViewModel.showCard(cardType)
    }

    /**
     * source is set at once, while single mode, the push, the default name and the initial data
     * all wait 300 ms and run in that order inside the posted block.
     */
    fun showFavoriteCardView(type: String, source: Int, initialId: String? = null) {
        val card =
                DefaultBaseCardView.buildView(viewContainer, R.layout.card_ssp_favorite_add) as FavoriteCardView

        card.source = source
        Handler(Looper.getMainLooper()).postDelayed({
            // Turned on before the push, so the single-mode buttons are already showing when
            // showNewCard checks the flag.
            singleModeActive(true)
            showNewCard(card)
            card.setDefaultName(type)
            card.setData(initialId)
        }, 300)
    }

    fun showFavoritePlaceCard(id: String) {
        val cardType = CardType.FavoritePlace(id)
        mainViewModel.showCard(cardType)
    }

    fun showFavoritePlaceCardView(id: String) {
        val card =
                DefaultBaseCardView.buildView(viewContainer, R.layout.card_ssp_favorite_card) as FavoritePlaceCardView
        // The place id is given only after the card is pushed.
        showNewCard(card)
        card.setPlaceId(id)
    }

    fun showRatingCard() {
        val cardType = CardType.RatingCard
        mainViewModel.showCard(cardType)
    }

    fun showRatingCardView() {
        showNewCard(DefaultBaseCardView.buildView(viewContainer, R.layout.card_ssp_rating_card) as RatingCardView)
    }

    fun showVehicleRatingCard(vehicleData: VehicleData) {
        // Built and pushed directly; the vehicle data is set after the card is on the stack.
        val card = DefaultBaseCardView.buildView(viewContainer, R.layout.card_ssp_vehicle_rating_card) as VehicleRatingCardView
        showNewCard(card)
        card.setData(vehicleData)
    }

    fun showChooseFavoriteTypeCard(initialLat: Double, initialLon: Double) {
        val cardType = CardType.ChooseFavorite(initialLat, initialLon)
        mainViewModel.showCard(cardType)
    }

    /**
     * The initial coordinates go to the card before it is pushed.
     */
    fun showChooseFavoriteTypeCardView(initialLat: Double, initialLon: Double) {
        val card =
                DefaultBaseCardView.buildView(viewContainer, R.layout.card_ssp_choose_favorite_type) as ChooseFavoriteTypeCardView
        card.setInitialTarget(initialLat, initialLon)
        showNewCard(card)
    }

    fun showTrafficBlockingCard(trafficBlockingId: TrafficBlockingId) {
        val cardType = CardType.TrafficBlocking(trafficBlockingId)
        mainViewModel.showCard(cardType)
    }

    fun showTrafficBlockingCardView(trafficBlockingId: TrafficBlockingId) {
        // The inflated view is cast inside run, given the blocking id, and then pushed as the new
        // top.
        DefaultBaseCardView.buildView(viewContainer, R.layout.main__card_view__traffic_blocking)
                .run {
                    (this as TrafficBlockingCardView).setTrafficBlockingId(trafficBlockingId)
                    showNewCard(this)
                }
    }

    /**
     * The flag is stored before enabling or disabling, so singleModeDisable's call to
     * removeAndPopPrevious already sees false and can go on to show the previous card.
     */
    fun singleModeActive(active: Boolean) {
        singleMode = active
        if (active) {
            singleModeEnable()
        } else {
            singleModeDisable()
        }
    }

    /**
     * Hides the map layers and shows both close buttons, leaving only the single card in view.
     */
    private fun singleModeEnable() {
        MapHelpersKit.getMapListener().hideMapLayers()
        MapHelpersKit.getMapButtonsHelper().showSingleViewCloseButton()
        MapHelpersKit.getMapButtonsHelper().showBtnCloseNearPlace()
    }

    /**
     * Brings back the map layers, hides the close-near-place button and closes the current card
     * through the normal pop path.
     */
    private fun singleModeDisable() {
        MapHelpersKit.getMapListener().showMapLayers()
        MapHelpersKit.getMapButtonsHelper().hideBtnCloseNearPlace()

        currentCard?.let {
            removeAndPopPrevious(it as DefaultBaseCardView)
        }
    }

    /**
     * Logs the stack and sends 0 on onDashboardChangedState; subscribers decide what to show.
     */
    fun setDashboardVisible(ctx: Context, isVisible: Boolean = true) {
        when (MapHelpersKit.getDashboardHelper().getDashboardType()) {
            DashboardHelper.Companion.DashboardType.New -> {

                OldDashboardLogger.log("CardManager.setDashboardVisible(isVisible = ${isVisible}): " +
                        "cardsCount = ${cards.size}, currentCard = ${currentCard?.javaClass?.simpleName}")

                onDashboardChangedState.onNext(0)

            }
        }
    }

    /**
     * Reads routeCardState through the card manager that MapHelpersKit returns; restoring is
     * allowed only while no route state is saved.
     */
    private fun dashboardRestoreAvailable(): Boolean {
        return MapHelpersKit.getCardManager().routeCardState == null
    }

    /**
     * Sends the dashboard event only when no route state is waiting to be restored.
     */
    fun restoreDashboard() {
        if (!dashboardRestoreAvailable()) {
            return
        }

        when (MapHelpersKit.getDashboardHelper().getDashboardType()) {
            DashboardHelper.Companion.DashboardType.New -> {
                onDashboardChangedState.onNext(0)
            }
        }
    }

    /**
     * Takes down the toolbar for null, and for any card except dashboard and commercial object
     * cards. Every card except the dashboard is then closed through removeAndPopPrevious; a
     * dashboard card is left untouched.
     */
    fun showCurrentCard(cardView: DefaultBaseCardView?) {
        if (cardView != null) {
            if (cardView !is DashBoardCardView) {
                if (cardView !is CommercialObjectCard) {
                    MapHelpersKit.getToolbarHelper().removeToolbar(null)
                }
                removeAndPopPrevious(cardView)
            }
        } else {
            MapHelpersKit.getToolbarHelper().removeToolbar(null)
        }
    }

    // region PARKING
    fun showActiveParkingCard(parkingActiveSession: ParkingActiveSession?) {
        val cardType = CardType.ActiveParking(parkingActiveSession = parkingActiveSession)
        mainViewModel.showCard(cardType)
    }

    /**
     * Asks for the active parking card by session id, for when no session object is at hand.
     */
    fun showActiveParkingCardById(id: String) {
        val cardType = CardType.ActiveParkingById(id)
        mainViewModel.showCard(cardType)
    }

    /**
     * A plain parking card on top is disposed before the active session card is pushed; any other
     * top card is left for showNewCard to hide or remove.
     */
    fun showActiveParkingCardView(parkingActiveSession: ParkingActiveSession?) {
        if (currentCard != null) {
            val currentParkingCard = currentCard as? ParkingCardView
            if (currentParkingCard != null) {
                removeCard(currentParkingCard)
            }
        }
        val card = DefaultBaseCardView.buildView(viewContainer, R.layout.card_ssp_parking_active) as ActiveParkingCardView
        showNewCard(card)
        card.setCardData(parkingActiveSession)
    }

    /**
     * Reloads data on the top card for four card types, passing true to each reload call; other
     * top cards and an empty stack are ignored.
     */
    fun updateActiveCard() {
        when (currentCard) {
            is StopCardView -> {
                (currentCard as StopCardView).loadInfo(true)
            }
            is TransportCardView -> {
                (currentCard as TransportCardView).loadComments(true)
            }
            is CommercialObjectCard -> {
                (currentCard as CommercialObjectCard).getFacilityComments(true)
            }
            is InterceptingParkingCardView -> {
                (currentCard as InterceptingParkingCardView).loadComments(true)
            }
        }
    }
    // endregion

    fun removeShuttleCard(context: Context) {
        // With a non-shuttle card on top, every shuttle card deeper in the stack is removed and
        // the method returns without resetting buttons. The loop walks a copy from toList so
        // removeCard can change the list during the walk.
        if (currentCard != null) {
            if (currentCard !is ShuttleCardView) {
                for (mainCardView in cards.toList()) {
                    if (mainCardView is ShuttleCardView) {
                        removeCard(mainCardView)
                    }
                }
                return
            }
            // A shuttle card on top is closed through the normal pop path, then the buttons and
            // map lines are reset below.
            currentCard?.let {
                removeAndPopPrevious(currentCard as DefaultBaseCardView)
            }
        }
        // Reached after the shuttle card was popped, or when the stack was empty from the start.
        MapHelpersKit.getMapButtonsHelper().setOpenDrawerButton()
        MapHelpersKit.getMapButtonsHelper().setLayersButton()
        MapHelpersKit.getTransportLines().removePolyLinesAndMarkers(context)
        MapHelpersKit.getMapButtonsHelper().changeButtonsVisibility(true)

        // Assumes the application object is an MGPApplication; the dashboard event is sent only
        // when a current location is known.
        if ((context.applicationContext as MGPApplication).currentLocation != null) {
            MapHelpersKit.getCardManager().setDashboardVisible(context)
        }
    }

    /**
     * Acts only when a simple (foot) route card is on top. It is disposed, and the view model is
     * asked for a public transport route card with startRoute true. routeResult must be a
     * PublicTransportRoute and the container's context must implement the listener, or the casts
     * throw.
     */
    fun swapFootRouteCardWithPublicTransport(routeResult: RouteResult) {
        if (currentCard !is SimpleRouteCard) return
        currentCard?.let {
            removeCard(it)
            showPublicTransportRouteCard(routeResult as PublicTransportRoute,
                    viewContainer.context as DefaultBaseCardView.BuildRouteToCardListener,
                    true)
        }

    }

    /**
     * Calls cards.last(), which throws NoSuchElementException on an empty list, so the stack must
     * hold a card; the switch changes only when that card is a transport card.
     */
    fun updateCongestionOnTransportCardView(activated: Boolean) {
        if (cards.last() is TransportCardView) {
            (cards.last() as TransportCardView).changeCongestionSwitch(activated)
        }
    }

    fun showActiveScooterRentCard(scooterInfo: ScooterInfo) {
        val cardType = CardType.ScooterRent(scooterInfo)
        mainViewModel.showCard(cardType)
    }

    /**
     * Pushed first and filled afterwards, as in showParkingCardView below.
     */
    fun showActiveScooterRentCardView(scooterInfo: ScooterInfo) {
        val card = DefaultBaseCardView.buildView(viewContainer, R.layout.card_ssp_active_scooter_rent) as ActiveScooterRentCardView
        showNewCard(card)
        card.setCardData(scooterInfo)
    }

    fun showParkingCard(parkingFull: ParkingFull) {
        val cardType = CardType.Parking(parkingFull = parkingFull)
        mainViewModel.showCard(cardType)
    }

    fun showParkingCardView(parkingFull: ParkingFull) {
        val parkingCard = DefaultBaseCardView.buildView(viewContainer, R.layout.card_ssp_parking_cardview) as ParkingCardView
        showNewCard(parkingCard)
        parkingCard.setCardData(parkingFull)
    }

    /**
     * The view model is moved to DismissCard without dashboard first, then the carsharing card is
     * pushed, and 300 ms later the card's own postDelayed gives it the ride data and the listener.
     */
    fun showCarsharingRide(carsharingRideData: CarsharingRideData, routeBuildListener: DefaultBaseCardView.BuildRouteToCardListener) {
        mainViewModel.setCardState(MainCardsState.DismissCard(DismissMode.WithoutDashboard))
        val carCard = DefaultBaseCardView.buildView(viewContainer, R.layout.main__card_view__carsharing_car) as CarsharingCardView
        showNewCard(carCard)
        carCard.postDelayed({
            carCard.setCarsharingExternalRideData(carsharingRideData)
            carCard.setOnBuildRouteListener(routeBuildListener)
        }, 300)
    }

    /**
     * Only features whose "type" property is "carsharing" produce a card; any other feature is
     * ignored and the stack stays as it is.
     */
    fun showCardFromMapData(mapFeature: Feature, routeBuildListener: DefaultBaseCardView.BuildRouteToCardListener) {
        val cardView = when {
            mapFeature.getStringProperty("type") == "carsharing" -> {
                DefaultBaseCardView.buildView(viewContainer, R.layout.main__card_view__carsharing_car)
                        as CarsharingCardView
            }
            else -> null
        }
        cardView?.let {
            showNewCard(it)
            it.setOnBuildRouteListener(routeBuildListener)
            it.setCardDataFromMapFeature(mapFeature)
        }
    }

    /**
     * The ship card id gets the current time in milliseconds as a suffix, so opening the same ship
     * twice gives two distinct ids. The previous card's type and id are stored on the card before
     * it is shown after 300 ms.
     */
    fun showShipCard(id: String, waterRouteData: WaterRoute?, routeBuildListener: DefaultBaseCardView.BuildRouteToCardListener,
                     prevCardType: String? = null, prevCardId: String? = null) {
        val shipCard = DefaultBaseCardView.buildView(viewContainer, R.layout.main__card_view__water_ship) as WaterShipCardView
        shipCard.waterShipCardId = id + "_" + System.currentTimeMillis()
        shipCard.waterRouteData = waterRouteData
        shipCard.previousCardType = prevCardType
        shipCard.previousCardId = prevCardId
        Handler(Looper.getMainLooper()).postDelayed({
            showNewCard(shipCard)
            shipCard.setOnBuildRouteListener(routeBuildListener)
            shipCard.setCardDataById(id)
        }, 300)
    }

    /**
     * The water route data is set immediately; the push, the listener and loading by id happen 300
     * ms later.
     */
    fun showWaterStationCard(id: String, waterRouteData: WaterRoute?, routeBuildListener: DefaultBaseCardView.BuildRouteToCardListener) {
        val waterStationCard = DefaultBaseCardView.buildView(viewContainer, R.layout.main__card_view__water_station) as WaterStationCardView
        waterStationCard.waterRouteData = waterRouteData
        Handler(Looper.getMainLooper()).postDelayed({
            showNewCard(waterStationCard)
            waterStationCard.setOnBuildRouteListener(routeBuildListener)
            waterStationCard.setCardDataById(id)
        }, 300)
    }

    /**
     * Only the route's id goes to the view model.
     */
    fun showWaterRoute(waterRouteData: WaterRoute) {
        val cardType = CardType.WaterRoute(waterRouteData.id)
        mainViewModel.showCard(cardType)
    }

    /**
     * Without a listener the container's context is used, which must implement
     * BuildRouteToCardListener or the cast throws. After 300 ms the view model is dismissed
     * without dashboard, and then the card is pushed and loaded by id.
     */
    fun showUniversalScooterActiveRideCardById(
            scooterDataId: String,
            routeBuildListener: DefaultBaseCardView.BuildRouteToCardListener? = null
    ) {
        val alternativeListener: DefaultBaseCardView.BuildRouteToCardListener =
                routeBuildListener ?: viewContainer.context as DefaultBaseCardView.BuildRouteToCardListener
        val scooterActiveRideCard =
                DefaultBaseCardView.buildView(viewContainer, R.layout.main__card_view__universal_scooter__active_ride)
                        as UniversalScooterActiveRideCardView
        Handler(Looper.getMainLooper()).postDelayed({
            mainViewModel.dismissCard(DismissMode.WithoutDashboard)
            showNewCard(scooterActiveRideCard)
            scooterActiveRideCard.setOnBuildRouteListener(alternativeListener)
            scooterActiveRideCard.setCardDataById(scooterDataId)
        }, 300)
    }

    /**
     * Calls removeOrHideCurrentCard and then showNewCard, which calls it again. Example: with a
     * non-hideable POI card over a dashboard, the first call disposes the POI card and the second
     * hides the dashboard; with a hideable top card, both calls hide the same card.
     */
    fun showUniversalScooterCard(
            scooterCardData: ScooterCardData,
            routeBuildListener: DefaultBaseCardView.BuildRouteToCardListener
    ) {
        MapHelpersKit.getMapButtonsHelper().hideDashboardButtons()
        val scooterCard =
                DefaultBaseCardView.buildView(viewContainer, R.layout.main__card_view__universal_scooter)
                        as UniversalScooterCardView
        removeOrHideCurrentCard()
        showNewCard(scooterCard)
        scooterCard.setOnBuildRouteListener(routeBuildListener)
        scooterCard.setCardData(scooterCardData)
    }

    /**
     * Unlike the by-id variant, this pushes at once and sets the ride data straight from
     * scooterCardData, without a delay and without dismissing the view model.
     */
    fun showUniversalScooterActiveRideCard(
            scooterCardData: ScooterCardData,
            routeBuildListener: DefaultBaseCardView.BuildRouteToCardListener? = null
    ) {
        val alternativeListener: DefaultBaseCardView.BuildRouteToCardListener =
                routeBuildListener ?: viewContainer.context as DefaultBaseCardView.BuildRouteToCardListener
        val scooterActiveRideCard =
                DefaultBaseCardView.buildView(viewContainer, R.layout.main__card_view__universal_scooter__active_ride)
                        as UniversalScooterActiveRideCardView
        MapHelpersKit.getMapButtonsHelper().hideDashboardButtons()
        showNewCard(scooterActiveRideCard)
        scooterActiveRideCard.setOnBuildRouteListener(alternativeListener)
        scooterActiveRideCard.setScooterRideData(scooterCardData)
    }

    /**
     * Here the view itself is also inflated inside the delayed block, so nothing is built until
     * 300 ms have passed.
     */
    fun showUniversalScooterHistoryRideCard(scooterRide: ScooterRide, alias: String) {
        Handler(Looper.getMainLooper()).postDelayed({
            val scooterFinishRideCard =
                    DefaultBaseCardView.buildView(viewContainer, R.layout.main__card_view__universal_scooter__history_ride)
                            as UniversalScooterFinishedRideView
            mainViewModel.dismissCard(DismissMode.WithoutDashboard)
            showNewCard(scooterFinishRideCard)
            scooterFinishRideCard.setHistoryCardInfo(scooterRide, alias)
        }, 300)
    }

    /**
     * Shares the history layout with showUniversalScooterHistoryRideCard but fills it from a
     * finished ride and hides the dashboard buttons instead of dismissing the view model.
     */
    fun showUniversalScooterRideFinishCard(scooterCardData: ScooterCardData) {
        Handler(Looper.getMainLooper()).postDelayed({
            val scooterFinishRideCard =
                    DefaultBaseCardView.buildView(viewContainer, R.layout.main__card_view__universal_scooter__history_ride)
                            as UniversalScooterFinishedRideView
            MapHelpersKit.getMapButtonsHelper().hideDashboardButtons()
            showNewCard(scooterFinishRideCard)
            scooterFinishRideCard.setFinishedRideInfo(scooterCardData)
        }, 300)
    }

    /**
     * Picks a card by map object type. For "dock" types an open water route card handles the
     * station itself and the method returns. Otherwise the new card is pushed 300 ms after the
     * current one is hidden or removed. An unknown type still hides or removes the current card,
     * with no replacement.
     */
    fun showCardFromMapData(id: String, type: String, routeBuildListener: DefaultBaseCardView.BuildRouteToCardListener) {
        val cardType = when (type) {
            "scooter" -> {
                MapHelpersKit.getMapButtonsHelper().hideDashboardButtons()
                DefaultBaseCardView.buildView(viewContainer, R.layout.main__card_view__universal_scooter)
                        as UniversalScooterCardView
            }
            "dock-geometry", "dock" -> {
                if (currentCard is WaterRouteCardView) {
                    (currentCard as WaterRouteCardView).showStationCardFromMap(id)
                    return
                }
                // For docks dismissCard runs here and again below, before the current card is
                // hidden.
                mainViewModel.dismissCard(DismissMode.WithoutDashboard)
                MapHelpersKit.getMapButtonsHelper().hideDashboardButtons()
                DefaultBaseCardView.buildView(viewContainer, R.layout.main__card_view__water_station)
                        as WaterStationCardView
            }
            else -> null
        }
        if (cardType != null) {
            mainViewModel.dismissCard(DismissMode.WithoutDashboard)
            // Runs right away while the push waits 300 ms, and showNewCard then applies
            // removeOrHideCurrentCard once more to whatever is on top at that moment.
            removeOrHideCurrentCard()
            Handler(Looper.getMainLooper()).postDelayed({
                showNewCard(cardType as MainCardView)
                cardType.setOnBuildRouteListener(routeBuildListener)
                cardType.setCardDataById(id)
            }, 300)
        } else {
            removeOrHideCurrentCard()
        }

    }

    /**
     * Only "dock" codes produce a card. It is pushed at once and loaded with both the id and p
     * through setCardDataByQr.
     */
    fun showCardFromQr(id: String, type: String, p: String, routeBuildListener: DefaultBaseCardView.BuildRouteToCardListener) {
        val cardView = when (type) {
            "dock" -> DefaultBaseCardView.buildView(viewContainer, R.layout.main__card_view__water_station)
                    as WaterStationCardView
            else -> null
        }
        cardView?.let {
            showNewCard(it)
            it.setOnBuildRouteListener(routeBuildListener)
            it.setCardDataByQr(id, p)
        }
    }

    /**
     * Builds a card from an object type and id and pushes it after 300 ms. For "dock" and
     * "water-ship" an open water route card shows the object itself and nothing is pushed. Unknown
     * types do nothing, and a null listener is passed on unchanged.
     */
    fun showCardByObjectId(id: String, type: String, routeBuildListener: DefaultBaseCardView.BuildRouteToCardListener? = null) {
        val cardView = when (type) {
            "carsharing" -> DefaultBaseCardView.buildView(viewContainer, R.layout.main__card_view__carsharing_car)
                    as CarsharingCardView
            "water-route" -> DefaultBaseCardView.buildView(viewContainer, R.layout.main__card_view__water_route)
                    as WaterRouteCardView
            "dock" -> {
                if (currentCard is WaterRouteCardView) {
                    (currentCard as WaterRouteCardView).showStationCardFromMap(id)
                    return
                }
                DefaultBaseCardView.buildView(viewContainer, R.layout.main__card_view__water_station)
                        as WaterStationCardView
            }
            "water-ship" -> {
                if (currentCard is WaterRouteCardView) {
                    (currentCard as WaterRouteCardView).showShipCardFromMap(id)
                    return
                }
                val shipCard = DefaultBaseCardView.buildView(viewContainer, R.layout.main__card_view__water_ship)
                        as WaterShipCardView
                // Gets the same time-suffixed id as in showShipCard.
                shipCard.waterShipCardId = id + "_" + System.currentTimeMillis()
                shipCard
            }
            "parking-active-session" -> DefaultBaseCardView.buildView(viewContainer, R.layout.card_ssp_parking_active) as ActiveParkingCardView
            else -> null
        }
        cardView?.let {
            Handler(Looper.getMainLooper()).postDelayed({
                showNewCard(it as MainCardView)
                it.setOnBuildRouteListener(routeBuildListener)
                it.setCardDataById(id)
            }, 300)
        }
    }

    /**
     * Pushed first, then given the ride history details.
     */
    fun showScooterHistoryCard(scooterRideHistoryItem: ScooterRideHistoryDetails) {
        val cardView =
                DefaultBaseCardView.buildView(viewContainer, R.layout.card_ssp_scooters_ride_history_cardview) as ScooterHistoryCardView
        showNewCard(cardView)
        cardView.setCardInfo(scooterRideHistoryItem)
    }

    /**
     * Takes no LifecycleOwner, so it is a plain method that runs only when called directly; it
     * refreshes only a NewScooterCardView on top.
     */
    fun onResume() {
        if (currentCard is NewScooterCardView) {
            (currentCard as NewScooterCardView).updateCardOnResume()
        }
    }

    fun showFinishedJourneyCard(finishedJourneyId: FinishedJourneyId) {
        val cardType = CardType.FinishedJourneyCard(finishedJourneyId)
        // Posted to the main looper, so the view model request runs after the message being
        // handled now.
        Handler(Looper.getMainLooper()).post({
            mainViewModel.showCard(cardType)
        })
    }

    /**
     * Copies the five route fields into the repository's SingleRoute form; restoreSingleRouteCard
     * rebuilds the CardType from the same five fields.
     */
    fun saveSingleRouteCard(card: CardType.SingleRoute) {
        val singleRoute = BuildTransportRouteResult.SingleRoute(
                routeResult = card.routeResult,
                routePoints = card.routePoints,
                exitEstimate = card.exitEstimate,
                strict = card.strict,
                filters = card.filters
        )
        mainRepository.saveSingleRouteResult(singleRoute)
    }

    fun restoreSingleRouteCard() {
        // When the repository returns null, nothing is sent to the view model.
        val singleRouteCard = mainRepository.getSingleRouteResultAndClear()?.let {
            CardType.SingleRoute(
                    routeResult = it.routeResult,
                    routePoints = it.routePoints,
                    exitEstimate = it.exitEstimate,
                    strict = it.strict,
                    filters = it.filters
            )
        }
        singleRouteCard?.let {
            mainViewModel.setRestoredSingleRouteCard(it)
        }
    }

    /**
     * After this the POI card no longer counts as opened from a search, so removeAndPopPrevious
     * will go on to show the card below it.
     */
    fun resetSearchQuery() {
        val poiCardView = currentCard as? PoiCardView ?: return
        poiCardView.searchQuery = null
    }
}
