/*
 * Shows an active journey as a bottom-sheet card: a pager of route steps in the short area, a step
 * list below it, and the route with optional points of interest drawn on the map. The card reads
 * its OnWayRouteRequest from the arguments and hands loading to OnWayRouteCardViewModel. It then
 * reacts to the view model's states by redrawing, or by posting an OnWayResult under the request
 * code and closing. CPPK sale info is fetched first; arrival forecasts follow, then updateUI
 * builds the pager, the list and the map layers. Map controls and reminders go through
 * MapActionsRouter, whose exit and back callbacks are rebound on every resume.
 */
package ru.garratra.feature__main.ui.building_transport_route.on_way_route

import android.app.Dialog
import android.content.DialogInterface
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.app.AlertDialog
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.edit
import androidx.fragment.app.Fragment
import androidx.fragment.app.clearFragmentResult
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.geometry.LatLng

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy

import java.util.concurrent.TimeUnit

import javax.annotation.CheckReturnValue

import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList

import org.kodein.di.instance

import ru.garratra.base.data.model.Address
import ru.garratra.base.data.model.FinishedJourneyId
import ru.garratra.base.data.model.StopId
import ru.garratra.base.db.UserDao
import ru.garratra.base.router.Router
import ru.garratra.base.utils.recyclerview.addOnBottomSheetScrollListener
import ru.garratra.core.format.DisplayFormat
import ru.garratra.core.lazyGet
import ru.garratra.core.map.Polyline
import ru.garratra.core.orEmptyList
import ru.garratra.core.rx.throttleUserInput
import ru.garratra.core__android.getParams
import ru.garratra.core__android.gone
import ru.garratra.core__android.inflateInto
import ru.garratra.core__android.onFragmentResult
import ru.garratra.core__android.setViewTreeObserverOnce
import ru.garratra.core__android.view_model.fragmentViewModel
import ru.garratra.feature__main.R
import ru.garratra.feature__main.common.cards.BaseCardsBottomSheetDialogFragment
import ru.garratra.feature__main.core.map.decode
import ru.garratra.feature__main.core.map.encodePolyline
import ru.garratra.feature__main.core.map.toLatLon
import ru.garratra.feature__main.data.model.api.ForecastByDirectionPathBody
import ru.garratra.feature__main.data.model.build_transport_route.FilterCategory
import ru.garratra.feature__main.data.model.build_transport_route.OnWayRouteRequest
import ru.garratra.feature__main.data.model.build_transport_route.RouteResults
import ru.garratra.feature__main.data.model.build_transport_route.cppk.CppkOpenSaleIdInfo
import ru.garratra.feature__main.data.model.build_transport_route.cppk.CppkRouteInfo
import ru.garratra.feature__main.data.model.build_transport_route.on_way.OnWayResult
import ru.garratra.feature__main.data.model.journey.JourneySession
import ru.garratra.feature__main.data.model.route.ForecastAllByStops
import ru.garratra.feature__main.data.model.route.PolylineBody
import ru.garratra.feature__main.data.model.route.RouteType
import ru.garratra.feature__main.data.repository.MainRepository
import ru.garratra.feature__main.data.repository.TicketRepository
import ru.garratra.feature__main.data.repository.TransportRepository
import ru.garratra.feature__main.databinding.CommonCardsBottomSheetBinding
import ru.garratra.feature__main.databinding.MainOnWayCardShortContentBinding
import ru.garratra.feature__main.maprouter.MapActionsRouter
import ru.garratra.feature__main.ui.building_transport_route.MainBuildingTransportRouteCardStorageState
import ru.garratra.feature__main.ui.building_transport_route.MapRouteUtils
import ru.garratra.feature__main.ui.building_transport_route.single_route.SingleRouteAlertDialogHelper
import ru.garratra.feature__main.ui.building_transport_route.single_route.SingleRouteCardMainAdapter
import ru.garratra.feature__main.ui.map.MainMapFragment
import ru.garratra.feature__main.ui.route_report.ReportInaccuraciesActivity
import ru.garratra.feature__main.ui.stop_schedule.MainStopScheduleCardFragment
import ru.garratra.feature__main.utils.RouteStepsUtils
import ru.garratra.feature__main.utils.Utils
import ru.garratra.utils.bundler.Bundler
import ru.garratra.utils.bundler.intoBundle

class OnWayRouteCardFragment :
    BaseCardsBottomSheetDialogFragment("on_way_route", "main_on_way_route_click_close", "main_on_way_route_click_error_repeat") {

    /**
     * Factories pack every input into an OnWayRouteRequest bundle, because onViewCreated dismisses
     * the card when no request can be read back from the arguments.
     */
    companion object {
        /**
         * Preference key that keeps the last strict flag passed explicitly, so that cards opened
         * only by route id reuse it.
         */
        const val LAST_KNOWN_STRICT = "lastKnownStrict"

        /**
         * Builds a card for a route that is already known; the card starts a session from
         * routeResult as soon as the view model is Idle.
         */
        @CheckReturnValue
        fun create(
            requestKey: String,
            session: JourneySession?,
            routeResult: RouteResults.RouteResultItem,
            routePoints: List<Address>,
            filters: List<FilterCategory>,
            strict: Boolean,
            bundler: Bundler,
            isRestore: Boolean = false
        ) = OnWayRouteCardFragment().apply {
            arguments = bundler.intoBundle(
                OnWayRouteRequest(
                    requestCode = requestKey,
                    routeResult = routeResult,
                    routePoints = routePoints,
                    filters = filters,
                    strict = strict,
                    isRestoreCard = isRestore,
                    session = session,
                )
            )
        }

        /**
         * Builds a card that loads the route by its id. routeStatus is matched against
         * SessionState names, so a null or unknown name leaves routeState null. When
         * notificationStopExit is true, push settings are fetched before loading.
         */
        fun createFromRouteId(requestKey: String, routeId: String, routeStatus: String? = null, notificationStopExit: Boolean = false, bundler: Bundler) =
            OnWayRouteCardFragment().apply {

                arguments = bundler.intoBundle(
                    OnWayRouteRequest(
                        requestCode = requestKey, routeId = routeId,
                        filters = emptyList(),
                        routeState = JourneySession.SessionState.values().find { it.name == routeStatus },
                        notificationStopExit = notificationStopExit
                    )
                )
            }

        /**
         * Emits every OnWayResult that this card posts under requestKey. The caller picks the key
         * and passes the same one to create.
         */
        @CheckReturnValue
        fun onResult(receiver: Fragment, requestKey: String, bundler: Bundler): Observable<OnWayResult> =
            receiver.onFragmentResult<OnWayResult>(requestKey, bundler)
    }

    private val viewModel: OnWayRouteCardViewModel by fragmentViewModel()
    private val bundler: Bundler by instance()
    private val displayFormat: DisplayFormat by instance()
    private val repository: MainRepository by instance()

    private val transportRepository: TransportRepository by instance()

    private val ticketRepository: TicketRepository by instance()
    internal val mapActionsRouter: MapActionsRouter by instance()
    private val sharedPreferences: SharedPreferences by instance()
    private val router: Router by instance()
    private val userDao: UserDao by instance()

    /**
     * One pager adapter per fragment instance, refilled with step pages on each updateUI call.
     */
    private val onWayPagerAdapter by lazyGet {
        OnWayRouteCardPagerAdapter(this)
    }

    /**
     * The step list adapter needs the activity and the view lifecycle scope, so it must not be
     * touched before the view exists.
     */
    internal val onWayMainAdapter by lazyGet {
        SingleRouteCardMainAdapter(
            displayFormat,
            repository,
            transportRepository,
            ticketRepository,
            requireActivity(),
            viewLifecycleOwner.lifecycleScope
        )
    }
    /**
     * Bound in onViewCreated from the inflated short container, so it is only valid after that
     * point.
     */
    internal lateinit var shortContentBinding: MainOnWayCardShortContentBinding
    /**
     * Request key for the stop schedule card opened from onScheduleClick; onResume listens on this
     * same key.
     */
    private val _requestCodeStopSchedule = "${MainMapFragment::class.qualifiedName}:schedule_stop"
    private val _requestCodeExitReminder = "${StopExitReminderDialogFragment::class.qualifiedName}:exit_reminder"

    /**
     * Set in onViewCreated; the view model's MainState later overwrites its routePoints and
     * routeResult with the loaded values.
     */
    private lateinit var request: OnWayRouteRequest
    /**
     * Cached CPPK sale info. While it is null, MainState triggers the sale info request; once it
     * is set, MainState moves on to forecasts.
     */
    private var cppkOpenSaleInfo: List<CppkOpenSaleIdInfo>? = null
    /**
     * An empty string means no journey finished; setCompletedJourneyId fills it just before
     * dismissing.
     */
    private var completedJourneyId = ""
    /**
     * Kept so onExitButtonClicked can skip a second dialog while one is showing, and so
     * onDestroyView can close it.
     */
    private var exitDialog: AlertDialog? = null
    /**
     * Cleared when a stop schedule card is opened and set again by dismiss while the state is
     * GoToScheduleState.
     */
    private var _isAllowedClose: Boolean = true

    val binding: CommonCardsBottomSheetBinding
        get() = bindingBaseCardsBottomSheetDialogFragment

    /**
     * The cast requires the base class to build a BottomSheetDialog; any other dialog type throws
     * ClassCastException here.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState) as BottomSheetDialog

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val request = getParams<OnWayRouteRequest>(bundler)
        if (request == null) {
            /** Аргументы всегда должны передаваться при создании фрагмента для отображения - всегда присутствует поле requestCode */
            dismiss()
            return
        }
        this.request = request

        // Drops any result still stored under this request code so a new listener does not get a
        // stale value.
        clearFragmentResult(request.requestCode)
        // Computed once from the request or the stored preference; every updateUI call from this
        // view uses the same value.
        val isRouteStrict = isRouteStrict()
        val routeState = request.routeState

        // The short container is a stub: its layout is set here and inflated once below, where its
        // view is bound.
        binding.commonCardsBottomSheetShortContainer.layoutResource = R.layout.main__on_way_card___short_content
        inflateInto(R.layout.main__on_way_card___content, binding.commonCardsBottomSheetMainContainer)

        // The shared card chrome is hidden because this card supplies its own header through
        // setupHeader in updateUI.
        sequenceOf(
            binding.commonCardsBottomSheetButtonsContainer,
            binding.commonCardsBottomSheetDecor,
            binding.commonCardsBottomSheetTitle,
            binding.commonCardsBottomSheetSubtitle,
            binding.commonCardsBottomSheetClose
        ).forEach { it.gone() }

        shortContentBinding = MainOnWayCardShortContentBinding.bind(binding.commonCardsBottomSheetShortContainer.inflate())

        viewModel.onEvent().observe(viewLifecycleOwner, eventsObserver())

        // Each session update refreshes the map's active-session markers and then runs the
        // reminder and irrelevance checks.
        viewModel.journeySession.observe(viewLifecycleOwner, {
            mapActionsRouter.checkOnWayActiveSessions()
            checkJourneySession(it)
        })
        // The stop exit switch shows as checked only when system notifications are allowed and the
        // stored setting is on.
        viewModel.pushSettings.observe(viewLifecycleOwner, {
            mapActionsRouter.setWayRouteStopExitReminderVisible()
            mapActionsRouter.updateWayRouteStopExitReminderChecked(NotificationManagerCompat.from(requireContext()).areNotificationsEnabled() && it.stopExitReminder)
        })

        viewModel.state.observe(viewLifecycleOwner, { state ->
            when (state) {
                // In Idle, a card created with a full route starts the session from it; a card
                // created by id loads the route first.
                OnWayRouteCardState.Idle -> {
                    // request.routeResult is non-null only when the card was built with create,
                    // not with createFromRouteId.
                    if (this.request.routeResult != null) viewModel.dispatchAction(OnWayRouteCardAction.InitLoadingSession(this.request))
                    else {
                        if (request.notificationStopExit) viewModel.fetchPushSettings()
                        viewModel.dispatchAction(OnWayRouteCardAction.InitLoadingRouteFromId(this.request))
                    }

                }
                is OnWayRouteCardState.MainState -> {
                    // The request is updated in place so that later clicks, dialogs and results
                    // see the loaded points and route.
                    this.request.apply {
                        this.routePoints = state.request.routePoints
                        this.routeResult = state.request.routeResult
                    }

                    mapActionsRouter.checkOnWayActiveSessions()

                    // A MainState that carries sale info replaces the cache, while one without it
                    // keeps the earlier value.
                    if (state.cppkOpenSaleInfo != null) cppkOpenSaleInfo = state.cppkOpenSaleInfo

                    // First pass: build one CppkRouteInfo for each train or airport express step.
                    // Subway hall steps are removed first, and other step types add nothing.
                    if (cppkOpenSaleInfo == null) {
                        val cppkInfoList =
                            state.request.routeResult?.let { route ->
                                mutableListOf<CppkRouteInfo>().apply {
                                    route.routeSteps
                                        .filter { it !is RouteResults.RouteResultItem.RouteStep.SubwayHallStep }
                                        .forEachIndexed { _, step ->
                                            if (step is RouteResults.RouteResultItem.RouteStep.PublicTransportRouteStep &&
                                                (step.isTrain() || step.isAirportExpress())
                                            ) {
                                                // Departure comes from the step's start stop;
                                                // arrival comes from the last stop in its stop list.
                                                val departure = step.startStop?.name
                                                val arrival = step.stops.lastOrNull()?.name
                                                val departureStopId = step.startStop?.id
                                                val arrivalStopId = step.stops.lastOrNull()?.stopId?.unwrap()
                                                // Only the first transport of the step is checked. A
                                                // null list gives false and an empty number string,
                                                // and a non-empty empty list throws.
                                                val isAirportExpress = step.transport?.get(0)?.type == "airport_express"
                                                val number = step.transport?.get(0)?.number ?: ""
                                                // skip the step if any of the route data is missing
                                                if (listOf<Any?>(departure, arrival, departureStopId, arrivalStopId, isAirportExpress, number).none { it == null }) {
                                                    add(
                                                        CppkRouteInfo(
                                                            step.departDateTime,
                                                            departure!!,
                                                            arrival!!,
                                                            departureStopId!!,
                                                            arrivalStopId!!,
                                                            isAirportExpress,
                                                            number
                                                        )
                                                    )
                                                }
                                            }
                                        }
                                }
                            }

                        // A missing routeResult still sends a request, with an empty list, so the
                        // state flow goes on either way.
                        cppkInfoList?.let {
                            viewModel.getCppkSaleInfo(cppkInfoList, state, isStrictScheduleEnabled())
                        } ?: run {
                            viewModel.getCppkSaleInfo(mutableListOf(), state, isStrictScheduleEnabled())
                        }

                    } else {
                        // Second pass, once sale info is cached: the view model's flag decides
                        // whether forecasts are asked for this MainState.
                        if (viewModel.shouldRequestForecasts) request.routeResult?.let { routeResult ->

                            val listTrains = routeResult.routeSteps
                                .filterIsInstance<RouteResults.RouteResultItem.RouteStep.PublicTransportRouteStep>()
                                .mapNotNull { transportStep ->
                                    transportStep.stops.first().let {
                                        // For a non-train public transport step, only its first
                                        // stop is used, together with the path stop ids of that
                                        // stop's transport list. Train steps and stops with no
                                        // transport list add nothing.
                                        if (transportStep.type != RouteType.Train && it.transportList != null) {
                                            ForecastByDirectionPathBody.Stop(
                                                it.stopId,
                                                it.transportList!!.map { transportListStop -> transportListStop.pathStopId }.toPersistentList()
                                            )
                                        } else {
                                            null
                                        }
                                    }
                                }

                            // MCD train steps are keyed by the first stop of their route, restored
                            // as a StopId, together with the path ids of their transports; a step
                            // with no transport list is skipped.
                            val listMcd = routeResult.routeSteps
                                .filterIsInstance<RouteResults.RouteResultItem.RouteStep.TrainMCDRouteStep>().mapNotNull { transportStep ->
                                    transportStep.transport?.let {
                                        ForecastByDirectionPathBody.Stop(
                                            StopId.restore(transportStep.route.first().id),
                                            it.map { transportListStop -> transportListStop.pathId }.toPersistentList()
                                        )
                                    }

                                }

                            // For example, one bus step plus one MCD step gives two Stop entries
                            // and a forecast request; a walking-only route gives none and draws at
                            // once.
                            val newList = (listTrains + listMcd)

                            if (newList.size > 0) {
                                viewModel.getForecastByStations(
                                    newList.toPersistentList()
                                )
                            } else {
                                // With nothing to forecast, the UI is built directly with an empty
                                // forecast list.
                                request.routeResult?.let { result ->
                                    updateUI(
                                        result,
                                        request.routePoints,
                                        persistentListOf(),
                                        isRouteStrict,
                                        routeState
                                    )
                                }
                            }
                        }
                    }
                }
                is OnWayRouteCardState.GoToAnotherCardState -> {
                    // Leaving for another card reports ExitOnWay to the caller before closing.
                    setFragmentResult(request.requestCode,
                        bundler.intoBundle<OnWayResult>(OnWayResult.ExitOnWay))
                    dismissCard()
                }
                is OnWayRouteCardState.GoToScheduleState ->
                    setFragmentResult(state.requestKey,
                        bundler.intoBundle<OnWayResult>(state.result))
                is OnWayRouteCardState.GoToStationState -> {
                    // The station result goes out first, then the card closes. navigateBack then
                    // posts ExitOnWay under the original request code.
                    setFragmentResult(state.requestKey,
                        bundler.intoBundle<OnWayResult>(state.result))
                    dismissCard()
                    navigateBack()
                }
                is OnWayRouteCardState.GoToStopState -> {
                    setFragmentResult(state.requestKey,
                        bundler.intoBundle<OnWayResult>(state.result))
                    dismissCard()
                    navigateBack()
                }

                is OnWayRouteCardState.UserLocation -> {
                    // The location state is only a pass-through; the view model is put straight
                    // back into its main state.
                    viewModel.dispatchAction(OnWayRouteCardAction.BackToMainState(state.mainState))
                }

                is OnWayRouteCardState.ReceiveForecast -> {
                    // The forecasts drive a full UI rebuild. Returning to MainState re-runs the
                    // MainState branch, where the view model's shouldRequestForecasts gates
                    // another request.
                    state.mainState.request.routeResult?.let { routeResult ->
                        updateUI(routeResult, request.routePoints, state.forecastList.orEmptyList(), isRouteStrict, routeState)
                        viewModel.dispatchAction(OnWayRouteCardAction.BackToMainState(state.mainState))
                    }
                }

                is OnWayRouteCardState.AddPoint -> {
                    // The caller gets a mutable copy of the points, the route, the new point and
                    // the current step, so it can rebuild the route with the added point.
                    // routeResult must be non-null here.
                    setFragmentResult(
                        request.requestCode,
                        bundler.intoBundle<OnWayResult>(
                            OnWayResult.AddPoint(
                                state.mainState.request.routePoints.orEmpty()
                                    .toMutableList(),
                                state.mainState.request.routeResult!!,
                                state.point,
                                state.mainState.request.currentStep
                            )
                        )
                    )
                    dismissCard()
                }

                is OnWayRouteCardState.JourneyInProgressExistsError -> {
                    // The first callback restarts the session only if both the conflicting route
                    // id and this route's id are known; the second callback closes the card.
                    SingleRouteAlertDialogHelper.showActiveRouteError(requireContext(), {
                        state.currentRouteId?.let { routeId ->
                            state.mainState.request.routeResult?.id?.let {
                                viewModel.restartSession(routeId, it, state.mainState.request)
                            }
                        }
                    }, {
                        dismissCard()
                    })
                }

                is OnWayRouteCardState.JourneyCorruptedError ->
                    SingleRouteAlertDialogHelper.showCommonError(requireContext(), state.message) {
                        // After the corrupted-journey message, the view model is asked to restore
                        // the previous card.
                        viewModel.dispatchAction(OnWayRouteCardAction.TryRestorePreviousCard)
                    }

                is OnWayRouteCardState.GoToBookingCardState -> {
                    setFragmentResult(state.requestKey,
                        bundler.intoBundle<OnWayResult>(state.result))
                }
                is OnWayRouteCardState.GoToPreviousCard -> {
                    setFragmentResult(state.requestKey,
                        bundler.intoBundle<OnWayResult>(state.result))
                }

            }
        })


        // Router limits are fetched only while the shared storage has none cached.
        if (MainBuildingTransportRouteCardStorageState.maxWayPoints == null) {
            viewModel.getRouterParams()
        }

        // Escort clicks are throttled and open the escort screen on the main thread.
        onWayMainAdapter.onEscortClick
            .throttleUserInput()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                router.showEscortActivity(requireActivity())
            }
        // Listens on the parent fragment manager's "EXIT_REMINDER_KEY" result, which turns the
        // stop exit switch off and keeps it visible.
        parentFragmentManager.setFragmentResultListener("EXIT_REMINDER_KEY", viewLifecycleOwner) { _, _ ->
            mapActionsRouter.setWayRouteStopExitReminderVisible()
            mapActionsRouter.updateWayRouteStopExitReminderChecked(false)
        }

    }

    /**
     * Shows the irrelevant-route dialog once per session id, tracked in the helper's shared set;
     * otherwise it updates the reminders that match the session state.
     */
    private fun checkJourneySession(journeySession: JourneySession) {
        val context = context
        if (journeySession.irrelevant && !SingleRouteAlertDialogHelper.sessionsIrrelevantShowed.contains(journeySession.id)) {
            // Without an attached context the check ends here, with no dialog shown.
            SingleRouteAlertDialogHelper.showIrrelevantRoute(context ?: return,
                request.routePoints?.first()?.name ?: "", request.routePoints?.last()?.name ?: "", {
                    // Choosing to rebuild sends the points and session id back so the caller can
                    // open the build-route screen, then closes this card.
                    setFragmentResult(
                        request.requestCode,
                        bundler.intoBundle<OnWayResult>(
                            OnWayResult.SetMainBuildTransportRoute(
                                routePoints = request.routePoints.orEmpty().toMutableList(),
                                routeId = journeySession.id
                            )
                        )
                    )
                    dismissCard()
                }, {
                    // The other choice closes the helper's dialog and stops the journey session.
                    SingleRouteAlertDialogHelper.currentAlertDialog?.dismiss()
                    viewModel.dispatchAction(OnWayRouteCardAction.StopJourneySession(journeySession.id))
                }, sessionId = journeySession.id)
        } else {
            when (journeySession.state) {
                // While in progress, the home exit reminder is hidden. The stop exit reminder only
                // matters when the route has a public transport, subway or MCD step.
                JourneySession.SessionState.inProgress -> {
                    mapActionsRouter.setWayRouteHomeExitReminderGone()
                    if (request.routeResult?.routeSteps?.any {
                            it is RouteResults.RouteResultItem.RouteStep.PublicTransportRouteStep ||
                                    it is RouteResults.RouteResultItem.RouteStep.SubwayRouteStep || it is RouteResults.RouteResultItem.RouteStep.TrainMCDRouteStep
                        } == true) {
                        viewModel.fetchPushSettings()
                        // The promo dialog appears only if the promo preference is still false and
                        // the card is not a restored one.
                        if (!sharedPreferences.getBoolean("STOP_EXIT_REMINDER_PROMO_PREF", false) && !request.isRestoreCard) {
                            StopExitReminderDialogFragment.create(requestKey = _requestCodeExitReminder, bundler = bundler).show(requireFragmentManager(), null)
                        }
                    }
                }
                // For planned sessions the home exit reminder shows either the time left or, once
                // departure has passed, an action that starts the session.
                JourneySession.SessionState.plannedSoon, JourneySession.SessionState.planned -> {
                    mapActionsRouter.setWayRouteHomeExitReminderVisible()
                    val currentTime = System.currentTimeMillis()
                    // departAt is in seconds and becomes milliseconds here. For example, a
                    // departure 600 seconds from now gives a timeDiff of 10 minutes.
                    val departureTime = journeySession.departAt * 1000
                    val timeDiff = TimeUnit.MILLISECONDS.toMinutes(departureTime - currentTime)
                    // A negative difference means the departure time has passed, so the reminder's
                    // action reloads the session from the request.
                    if (TimeUnit.MILLISECONDS.toSeconds(departureTime - currentTime) < 0) {
                        mapActionsRouter.updateWayRouteHomeExitReminderWayAction {
                            viewModel.dispatchAction(OnWayRouteCardAction.InitLoadingSession(request))
                        }
                    } else {
                        // The minutes are formatted through Utils with the current context; a
                        // detached fragment skips the update.
                        val timeString = "Отправление через ${Utils.timeIntToString(context ?: return, timeDiff.toInt())}"
                        mapActionsRouter.updateWayRouteHomeExitReminderTime(timeString)
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Rebuilds everything from a loaded route: the map line, optional points of interest, the dots
     * and step pager, and the step list with forecasts and sale info.
     */
    private fun updateUI(
        routeResult: RouteResults.RouteResultItem,
        routePoints: List<Address>?,
        forecastAllByStops: PersistentList<ForecastAllByStops>,
        strict: Boolean,
        _routeState: JourneySession.SessionState?,
    ) {
        // Lets the map's on-way controls run checkJourneySession for this route's session.
        mapActionsRouter.setActionOnWayRoutes(
            action = { checkJourneySession(it) },
            sessionId = routeResult.id
        )

        when (_routeState) {
            JourneySession.SessionState.inProgress -> {
            }
            JourneySession.SessionState.planned, JourneySession.SessionState.plannedSoon -> {
                mapActionsRouter.setWayRouteHomeExitReminderVisible()
            }
            else -> {}
        }
        // Gathers each step's encoded polyline; steps without one add nothing.
        val polines = mutableListOf<Polyline>()

        routeResult.routeSteps.forEach { step ->
            step.encodedPolyline?.let {
                polines.add(it)
            }
        }

        // When the points-of-interest mode is on, which is the default, the route is drawn once
        // the POI reply arrives; otherwise it is drawn now.
        if (isPoiOnRouteEnabled()) {
            getPoiObjectsOnPolylinesRoute(polines, routeResult)
        } else {
            val map = mapActionsRouter.getMap(requireContext().applicationContext)
            map?.let { map ->
                MapRouteUtils.createRouteOnMap(
                    map = map,
                    routeSteps = routeResult.routeSteps,
                    waypoint = routeResult.waypoints?.map {
                        // The start marker is the first point of the first step's polyline and the
                        // finish is the last point of the last step's. Both steps must carry a
                        // polyline, or the non-null assertions throw.
                        LatLng(it.lat, it.lon)
                    }?.toPersistentList() ?: persistentListOf(),
                    pointStart = routeResult.routeSteps.first().encodedPolyline!!.decode().first().toLatLon(),
                    pointFinish = routeResult.routeSteps.last().encodedPolyline!!.decode().last().toLatLon(),
                    context = requireContext(),
                )
            }
        }

        binding.commonCardsBottomSheetShortContainer.layoutResource = R.layout.main__on_way_card___short_content

        // Deferred until the main container has been laid out, so the pager and list bind to
        // measured views.
        binding.commonCardsBottomSheetMainContainer.post {

            // countWayPoints numbers the waypoints in order. isTransportLegs marks a step that was
            // already handled together with the one before it.
            var countWayPoints = 0

            var isTransportLegs = false

            // Each step gets the number of the waypoint that directly follows it, or null.
            // Example: for Walk, Bus, Waypoint, Walk, only Bus gets 1. For Subway, Hall, Waypoint,
            // Walk, Subway gets 1 and the Hall that follows it gets null.
            routeResult.routeSteps.forEachIndexed { index, step ->
                step.nextWayPointIndex = if (isTransportLegs) {
                    isTransportLegs = false
                    null
                } else {
                    when {
                        // The index bound keeps index + 2 inside the list. A subway step followed
                        // by a hall counts the waypoint after the hall.
                        index < routeResult.routeSteps.size - 2 && routeResult.routeSteps[index + 1] is RouteResults.RouteResultItem.RouteStep.SubwayHallStep -> {

                            if (routeResult.routeSteps[index + 2] is RouteResults.RouteResultItem.RouteStep.WaypointRouteStep) {
                                isTransportLegs = true
                                ++countWayPoints
                            } else {
                                // Here the next step is the hall, so takeIf yields null and the
                                // step gets no waypoint number.
                                if (index < routeResult.routeSteps.size - 1) {
                                    routeResult.routeSteps[index + 1]
                                        .takeIf { it is RouteResults.RouteResultItem.RouteStep.WaypointRouteStep }
                                        ?.let { ++countWayPoints }
                                } else null
                            }
                        }
                        // The general case looks only at the next step. The last step always gets
                        // null.
                        index < routeResult.routeSteps.size - 1 -> {
                            routeResult.routeSteps[index + 1]
                                .takeIf { it is RouteResults.RouteResultItem.RouteStep.WaypointRouteStep }
                                ?.let { ++countWayPoints }
                        }
                        else -> null
                    }
                }
            }

            // Hall and waypoint steps get no page or dot of their own.
            val filtededSteps = routeResult.routeSteps.filter {
                it !is RouteResults.RouteResultItem.RouteStep.SubwayHallStep &&
                        it !is RouteResults.RouteResultItem.RouteStep.WaypointRouteStep
            }.toPersistentList()

            // Each page gets the step's index in the full list, not in the filtered one, so pages
            // address the original steps.
            onWayPagerAdapter.setupPager(filtededSteps.map {
                OnWayRouteCardPagerItemFragment.create(routeResult, routeResult.routeSteps.indexOf(it), routePoints.orEmpty(), bundler)
            })

            initDotsIndicator(filtededSteps, shortContentBinding)

            shortContentBinding.mainOnWayCardShortContentPager.apply {
                adapter = onWayPagerAdapter

                // A new callback is registered on each updateUI run. Each page change scrolls the
                // list to that step's section and moves the dot highlight.
                registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        scrollRouteLineToPosition(position)
                        selectBottomIndicator(position, shortContentBinding)
                    }
                })
            }

            binding.commonCardsBottomSheetMainContainer.apply {
                // List scrolling decides whether the bottom sheet may be dragged.
                findViewById<RecyclerView>(R.id.main__on_way_card___content).run {
                    addOnBottomSheetScrollListener {
                        enableDragging(it)
                    }
                    adapter = onWayMainAdapter
                    // Animations are turned off while the list is filled by RouteStepsUtils.
                    itemAnimator = null
                }
            }
            setupHeader(
                title = "В пути",
                backgroundColorRes = ru.garratra.core__android.R.color.application___white
            )
            // The adapter is filled with the forecasts, the strict flag and the cached sale info;
            // a null cache is passed as empty.
            RouteStepsUtils.initAdapter(
                ctx = requireContext(),
                routeResult = routeResult.copy(routeSteps = routeResult.routeSteps),
                routePoints = routePoints.orEmpty(),
                forecastAllByStops = forecastAllByStops,
                adapter = onWayMainAdapter,
                strict = strict,
                router = router,
                userDao = userDao,
                cppkOpenSaleInfo = cppkOpenSaleInfo.orEmpty()
            )
        }
    }

    /**
     * Rebuilds the dots from scratch, one per filtered step, with the first dot drawn as selected.
     */
    private fun initDotsIndicator(steps: PersistentList<out RouteResults.RouteResultItem.RouteStep>, shortContentBinding: MainOnWayCardShortContentBinding) {
        shortContentBinding.mainOnWayCardShortContentDots.removeAllViews()
        steps.forEachIndexed { index, step ->
            val imageView = ImageView(context)
            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            // Margins are raw pixels, not dp, so the dot spacing changes with screen density.
            params.setMargins(10, 10, 10, 0)
            params.gravity = Gravity.CENTER;
            imageView.layoutParams = params
            imageView.setImageBitmap(drawDot(isFirst = index == 0))
            shortContentBinding.mainOnWayCardShortContentDots.addView(imageView)
        }
    }

    /**
     *   Draw the dot for ViewPager indicator
     * @param isFirst -> return first dot if true, other if false
     * */
    private fun drawDot(isFirst: Boolean): Bitmap? {
        // A 16 by 16 pixel bitmap; a circle of radius 8 at its centre fills it edge to edge. Each
        // call creates a new bitmap.
        val bmp: Bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmp)
        val paint = Paint()
        paint.color = if (isFirst) {
            Color.parseColor("#1D1D1D")
        } else {
            Color.parseColor("#ECECEC")
        }
        paint.isAntiAlias = true
        paint.isDither = true
        paint.isFilterBitmap = true
        paint.strokeWidth = 2f
        canvas.drawCircle(8f, 8f, 8f, paint)
        return bmp
    }

    /**
     * Redraws every dot, so exactly one shows as selected when selectedPos is within range, and
     * none when it is not.
     */
    internal fun selectBottomIndicator(selectedPos: Int, shortContentBinding: MainOnWayCardShortContentBinding) {
        for (i in 0 until shortContentBinding.mainOnWayCardShortContentDots.childCount) {
            (shortContentBinding.mainOnWayCardShortContentDots.getChildAt(i) as ImageView)
                .setImageBitmap(drawDot(i == selectedPos))
        }
    }

    /**
     * Reads the arguments again. Without a request the card dismisses itself and runs the base
     * dismiss action; with one it reports ExitOnWay to the caller.
     */
    private fun navigateBack() {
        val request = getParams<OnWayRouteRequest>(bundler)

        if (request == null) {
            dismiss()
            dismissAction()
        } else {
            setFragmentResult(
                request.requestCode,
                bundler.intoBundle<OnWayResult>(OnWayResult.ExitOnWay)
            )
        }
    }

    /**
     * Posted to the main looper so the dismiss happens on the UI thread. The id is stored first,
     * so the dismiss handling in onResume can report the finished journey.
     */
    fun setCompletedJourneyId(id: String) {
        Handler(Looper.getMainLooper()).post {
            completedJourneyId = id
            dismiss()
        }
    }

    override fun onResume() {
        super.onResume()
        // The map's exit and back buttons are bound to this card on every resume.
        mapActionsRouter.updateOnWayExitAction {
            onExitButtonClicked()
        }

        mapActionsRouter.updateOnBackButtonClick {
            onBackButtonClicked()
        }
        // On a dismiss event, a finished journey is reported if one is set. Otherwise navigateBack
        // runs, unless the current state is one of the navigation states that already posted its
        // own result.
        scopedByPause(
            dismissEvent
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy {
                    if (completedJourneyId.isNotEmpty()) {
                        setFragmentResult(request.requestCode, bundler.intoBundle<OnWayResult>(OnWayResult.ShowFinishedJourney(FinishedJourneyId.restore(completedJourneyId))))
                    } else {
                        if (viewModel.state.value !is OnWayRouteCardState.GoToAnotherCardState &&
                            viewModel.state.value !is OnWayRouteCardState.AddPoint &&
                            viewModel.state.value !is OnWayRouteCardState.GoToScheduleState &&
                            viewModel.state.value !is OnWayRouteCardState.GoToStationState &&
                            viewModel.state.value !is OnWayRouteCardState.GoToStopState &&
                            viewModel.state.value !is OnWayRouteCardState.GoToBookingCardState &&
                            viewModel.state.value !is OnWayRouteCardState.GoToPreviousCard
                        ) navigateBack()
                    }

                }
        )

        // Show/hide clicks on the list are throttled and forwarded to RouteStepsUtils with their
        // position, section and click type.
        scopedByPause(
            onWayMainAdapter.toggleVisibilityClicked
                .throttleUserInput()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy { info ->
                    RouteStepsUtils.toggleStepVisibility(onWayMainAdapter, info.position, info.section, info.clickType)
                }
        )

        // The click's own action runs first. Booking types then map to their card result by id,
        // and taxi uses its results list. Other types do nothing more.
        scopedByPause(
            onWayMainAdapter.onBuyTicketClick
                .throttleUserInput()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy {
                    it.action()
                    when (val entity = it.entity) {
                        is SingleRouteCardMainAdapter.Item.RouteBooking.BookingTypeEntity.Carsharing -> viewModel.dispatchAction(
                            OnWayRouteCardAction.ShowBookingCard(
                                OnWayResult.ShowCarsharingCard(entity.id)
                            )
                        )
                        is SingleRouteCardMainAdapter.Item.RouteBooking.BookingTypeEntity.Scooter -> viewModel.dispatchAction(
                            OnWayRouteCardAction.ShowBookingCard(
                                OnWayResult.ShowScooterCard(entity.id)
                            )
                        )
                        is SingleRouteCardMainAdapter.Item.RouteBooking.BookingTypeEntity.Bike -> viewModel.dispatchAction(
                            OnWayRouteCardAction.ShowBookingCard(
                                OnWayResult.ShowBikeCard(entity.id)
                            )
                        )

                        is SingleRouteCardMainAdapter.Item.RouteBooking.BookingTypeEntity.Taxi -> viewModel.dispatchAction(
                            OnWayRouteCardAction.ShowBookingCard(
                                OnWayResult.ShowTaxiCard(entity.taxiResults)
                            )
                        )
                        is SingleRouteCardMainAdapter.Item.RouteBooking.BookingTypeEntity.Parking -> viewModel.dispatchAction(
                            OnWayRouteCardAction.ShowBookingCard(
                                OnWayResult.ShowParkingCard(entity.id)
                            )
                        )
                        else -> {}
                    }
                }
        )

        // Opening a schedule clears _isAllowedClose and puts the view model back into its main
        // state before the schedule card is shown. This stream is not throttled.
        scopedByPause(
            onWayMainAdapter.onScheduleClick
                .subscribeBy { clickInfo ->
                    _isAllowedClose = false
                    viewModel.setMainState(request)

                    // When the click has no target stop, the last route stop of the first MCD step
                    // is used, if there is one.
                    MainStopScheduleCardFragment.create(
                        _requestCodeStopSchedule,
                        clickInfo.stopId,
                        clickInfo.fromId,
                        clickInfo.toId ?: request.routeResult?.routeSteps
                            ?.firstOrNull { it.isTrainMCD() }
                            ?.route
                            ?.last()
                            ?.id,
                        clickInfo.name,
                        clickInfo.departureDateTime,
                        clickInfo.trainTypes,
                        false,
                        bundler,
                    ).show(parentFragmentManager, null)
                }
        )


        scopedByPause(
            onWayMainAdapter.onReportClick
                .throttleUserInput()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy {
                    // The report data is every route point's string form joined with no separator;
                    // it is empty when there are no points.
                    val routePoints = request.routePoints?.let { points ->
                        var str = ""
                        points.forEach { point ->
                            str += point
                        }
                        str
                    } ?: ""

                    // A report is only sent from MainState; any other state ignores the click.
                    val routeMainState = viewModel.state.value as? OnWayRouteCardState.MainState

                    routeMainState?.let { state ->
                        ReportInaccuraciesActivity.startActivity(
                            ctx = requireContext(),
                            pointA = state.request.routePoints?.first()?.name.orEmpty(),
                            pointB = state.request.routePoints?.last()?.name.orEmpty(),
                            data = routePoints,
                            geometry = state.request.routeResult.toString()
                        )

                    }

                }
        )

        // Results from the schedule card are handled as a station id first; a stop id is used only
        // when no station id is present.
        scopedByPause(
            MainStopScheduleCardFragment.onResult(
                this,
                _requestCodeStopSchedule,
                bundler
            )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy {
                    when {
                        it.stationId != null -> {
                            viewModel.dispatchAction(OnWayRouteCardAction.GoToStation(it.stationId, request))
                        }
                        it.stopId != null -> {
                            viewModel.dispatchAction(OnWayRouteCardAction.GoToStop(it.stopId))
                        }
                    }
                }
        )
    }


    /**
     * Back from the map only goes through dismiss, so the schedule-state rule in dismiss still
     * applies.
     */
    fun onBackButtonClicked() {
        dismiss()
    }

    fun onExitButtonClicked() {
        // Does nothing once the fragment is detached, being removed, or has no view.
        if (!isAdded || isRemoving || view == null) return
        if (exitDialog == null || exitDialog?.isShowing == false) {
            // The id comes from the live session if there is one, else from the route. With
            // neither, no dialog is shown.
            val sessionId = viewModel.journeySession.value?.id ?: request.routeResult?.id ?: return
            val context = context ?: return

            // Only confirming stops the session. Cancel, or a touch outside, just closes the
            // dialog.
            exitDialog = MaterialAlertDialogBuilder(context, ru.garratra.base.R.style.Application_MaterialAlertDialog)
                .setTitle(R.string.on_way_exit_journey_title)
                .setMessage(R.string.on_way_exit_journey_message)
                .setCancelable(true)
                .setPositiveButton(R.string.on_way_exit_journey_positive) { _, _ ->
                    viewModel.dispatchAction(OnWayRouteCardAction.StopJourneySession(sessionId))
                }.setNegativeButton(R.string.on_way_exit_journey_negative) { dialog, _ ->
                    dialog.dismiss()
                }.create().also {
                    it.show()
                }
        }
    }


    /**
     * In GoToScheduleState the card stays open and only _isAllowedClose is set again; in every
     * other state it closes as usual.
     */
    override fun dismiss() {
        if (viewModel.state.value is OnWayRouteCardState.GoToScheduleState) {
            _isAllowedClose = true
        } else super.dismiss()
    }

    /**
     * Scrolls the list to the first item whose section equals the page index, after the next
     * layout pass; nothing happens when no item matches.
     */
    internal fun scrollRouteLineToPosition(position: Int) {
        val recyclerView = binding.commonCardsBottomSheetMainContainer.findViewById<RecyclerView>(R.id.main__on_way_card___content)
        recyclerView.setViewTreeObserverOnce {
            val indexToScrollToPx = onWayMainAdapter.currentList.indexOfFirst { it.section == position }
            if (indexToScrollToPx != -1) recyclerView.smoothScrollToPosition(indexToScrollToPx)
        }
    }


    /**
     * In the AddPoint state the map keeps its POI layer, session markers and on-way actions. In
     * every other state they are removed, and the top buttons are shown again.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (viewModel.state.value !is OnWayRouteCardState.AddPoint) {
            mapActionsRouter.removePoiOnRouteLayer(requireContext())
            mapActionsRouter.checkOnWayActiveSessions()
            mapActionsRouter.removeActionOnWayRoutes()
            mapActionsRouter.setTopButtonsVisibility(View.VISIBLE)
        }
    }

    /**
     * Turning the reminder on while system notifications are blocked shows an alert, and its
     * callback stores the setting as off. Any other change is stored as given.
     */
    fun updateReminderStopExitMode(isChecked: Boolean) {
        if (!NotificationManagerCompat.from(requireContext()).areNotificationsEnabled() && isChecked) {
            SingleRouteAlertDialogHelper.showPushNotificationAlert(requireContext()) {
                viewModel.setExitReminderEnable(false)
            }
        } else viewModel.setExitReminderEnable(isChecked)
    }

    /**
     * Joins the decoded points of all step polylines into one line, encodes it again and asks for
     * points of interest along it.
     */
    private fun getPoiObjectsOnPolylinesRoute(polylines: MutableList<Polyline>, routeResult: RouteResults.RouteResultItem) {
        var decodedList: MutableList<Point> = mutableListOf()
        polylines.forEachIndexed { index, poly ->
            poly.decode().forEach {
                decodedList.add(it)
            }
        }
        viewModel.getPoiListByPolyline(PolylineBody(decodedList.encodePolyline()))
        // Earlier observers are removed first, so repeated updateUI calls don't stack map redraws.
        // The observer is tied to the fragment, not to its view.
        viewModel.poiOnRouteStruct.removeObservers(this@OnWayRouteCardFragment)

        // Each POI reply redraws the route with the same start and finish rules as updateUI, then
        // adds the POI layer on top.
        viewModel.poiOnRouteStruct.observe(this@OnWayRouteCardFragment, {
            val map = mapActionsRouter.getMap(requireContext().applicationContext)
            map?.let { map ->
                MapRouteUtils.createRouteOnMap(
                    map = map,
                    routeSteps = routeResult.routeSteps,
                    waypoint = routeResult.waypoints?.map {
                        LatLng(it.lat, it.lon)
                    }?.toPersistentList() ?: persistentListOf(),
                    pointStart = routeResult.routeSteps.first().encodedPolyline!!.decode().first().toLatLon(),
                    pointFinish = routeResult.routeSteps.last().encodedPolyline!!.decode().last().toLatLon(),
                    context = requireContext(),
                )
            }
            mapActionsRouter.buildPoiOnRouteLayer(it, requireContext().applicationContext)
        })
    }

    private fun isPoiOnRouteEnabled(): Boolean {
        // Reads the default preferences; with no stored value, POI mode is treated as on.
        return PreferenceManager.getDefaultSharedPreferences(requireContext()).getBoolean("attraction_param_use_once_mode", true)
    }

    private fun isStrictScheduleEnabled(): Boolean {
        // Strict schedule defaults to on when no value is stored.
        return PreferenceManager.getDefaultSharedPreferences(requireContext()).getBoolean("strict_param", true)
    }

    /**
     * An explicit strict flag in the request wins and is stored under LAST_KNOWN_STRICT. Without
     * one, the stored value is used, or false if none was ever stored.
     */
    private fun isRouteStrict(): Boolean {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext())

        return request.strict?.let {
            sharedPreferences.edit {
                putBoolean(LAST_KNOWN_STRICT, it)
            }
            it
        } ?: sharedPreferences.getBoolean(LAST_KNOWN_STRICT, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Closes any open exit dialog together with the view so it is not left showing after the
        // view is gone.
        exitDialog?.dismiss()
        exitDialog = null
    }
}
