/*
 * Shows one built transport route as a bottom-sheet card: it reads a
 * SingleBuildTransportRouteRequest from the fragment arguments, asks the view model for forecasts
 * and suburban-train sale info, fills a RecyclerView adapter with the route steps, and then draws
 * the route on the map with padding sized to the card. The view model's state drives the flow. An
 * UpdateUIState either requests sale info or renders the card, and the GoTo states publish a
 * SingleRouteResult under a request key through the fragment result API. Adapter and button click
 * streams are subscribed in onResume through scopedByPause. Leaving by back key, swipe-hide,
 * router back or the error dialog writes a RestoreMainBuildTransportRoute result, and onDismiss
 * clears the map state.
 */
package ru.garratra.feature__main.ui.building_transport_route.single_route

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.clearFragmentResult
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.reflect.TypeToken
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.geometry.LatLng
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import java.time.temporal.ChronoUnit
import javax.annotation.CheckReturnValue
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList
import org.kodein.di.instance
import ru.garratra.base.core.base.Events
import ru.garratra.base.core.current_time.CurrentTimeManager
import ru.garratra.base.data.model.Address
import ru.garratra.base.db.UserDao
import ru.garratra.base.router.Router
import ru.garratra.base.utils.toStringFormat
import ru.garratra.base.utils.recyclerview.addOnBottomSheetScrollListener
import ru.garratra.core.analytic.AnalyticManager
import ru.garratra.core.format.DisplayFormat
import ru.garratra.core.lazyGet
import ru.garratra.core.map.Polyline
import ru.garratra.core.rx.throttleUserInput
import ru.garratra.core.time.Seconds
import ru.garratra.core.extensions.dimensions.dpToPx
import ru.garratra.core__android.gone
import ru.garratra.core__android.inflateInto
import ru.garratra.core__android.onFragmentResult
import ru.garratra.core__android.onThrottledClick
import ru.garratra.core__android.setViewTreeObserverOnce
import ru.garratra.core__android.view_model.fragmentViewModel
import ru.garratra.core__android.visible
import ru.garratra.feature__main.R
import ru.garratra.feature__main.common.cards.BaseCardsBottomSheetDialogFragment
import ru.garratra.feature__main.core.map.decode
import ru.garratra.feature__main.core.map.encodePolyline
import ru.garratra.feature__main.core.map.toLatLon
import ru.garratra.feature__main.data.model.api.ForecastByDirectionPathBody
import ru.garratra.feature__main.data.model.build_transport_route.FilterCategory
import ru.garratra.feature__main.data.model.build_transport_route.RouteResults
import ru.garratra.feature__main.data.model.build_transport_route.SingleBuildTransportRouteRequest
import ru.garratra.feature__main.data.model.build_transport_route.cppk.CppkOpenSaleIdInfo
import ru.garratra.feature__main.data.model.build_transport_route.cppk.CppkRouteInfo
import ru.garratra.feature__main.data.model.build_transport_route.single_route.SingleRouteResult
import ru.garratra.feature__main.data.model.route.ForecastAllByStops
import ru.garratra.feature__main.data.model.route.PolylineBody
import ru.garratra.feature__main.data.model.route.RouteType
import ru.garratra.feature__main.data.repository.MainRepository
import ru.garratra.feature__main.data.repository.TicketRepository
import ru.garratra.feature__main.data.repository.TransportRepository
import ru.garratra.feature__main.databinding.CommonCardsBottomSheetBinding
import ru.garratra.feature__main.databinding.MainBuildingSingleTransportRouteCardButtonLayoutBinding
import ru.garratra.feature__main.databinding.MainBuildingSingleTransportRouteCardContentBinding
import ru.garratra.feature__main.databinding.MainBuildingSingleTransportRouteCardShortContentBinding
import ru.garratra.feature__main.maprouter.MapActionsRouter
import ru.garratra.feature__main.ui.building_transport_route.MapRouteUtils
import ru.garratra.feature__main.ui.map.MainMapFragment
import ru.garratra.feature__main.ui.route_report.ReportInaccuraciesActivity
import ru.garratra.feature__main.ui.stop_schedule.MainStopScheduleCardFragment
import ru.garratra.feature__main.utils.RouteStepsUtils
import ru.garratra.utils.bundler.Bundler
import timber.log.Timber

/**
 * The three strings are passed unchanged to the base card class. Callers build instances with
 * create and read the outcome with onResult, using the same request key.
 */
class SingleRouteCardFragment :
    BaseCardsBottomSheetDialogFragment(
        "single_building_transport_route",
        "main_building_transport_single_route_click_close",
        "main_building_transport_route_click_error_repeat"
    ) {
    /**
     * Gives the current local time. The plan button uses it to find how many minutes remain before
     * departure.
     */
    private val _currentTimeManager: CurrentTimeManager by instance()

    /**
     * Both flags live in the companion object, so every instance of the card reads and writes the
     * same two values.
     */
    companion object {
        // Set in onViewCreated from the low-floor setting that the map actions router returns.
        var forDisabledState = false
        // Set to true when a stop schedule card is opened from this card. No code here sets it
        // back to false.
        var previousCardDisable = false

        // Subscribes to fragment results posted under requestKey on receiver and decodes each
        // bundle into a SingleRouteResult. The bundler must be able to read what this card wrote
        // with intoBundle. Because of CheckReturnValue, the caller must keep and subscribe to the
        // returned Observable.
        @CheckReturnValue
        fun onResult(
            receiver: Fragment,
            requestKey: String,
            bundler: Bundler,
        ): Observable<SingleRouteResult> = receiver.onFragmentResult(requestKey)
            .map { bundle ->
                bundler.fromBundle<SingleRouteResult>(object : TypeToken<SingleRouteResult>() {}.type, bundle)
            }

        // Packs all inputs into one SingleBuildTransportRouteRequest and stores it as the fragment
        // arguments. The requestKey becomes request.requestCode, which is the key every result of
        // this card is written under. The arguments are decoded again, with the same TypeToken, in
        // onViewCreated, onResume, putFragmentResult and several click handlers.
        @CheckReturnValue
        fun create(
            requestKey: String,
            routeResult: RouteResults.RouteResultItem,
            routePoints: List<Address>,
            exitEstimate: Boolean,
            strict: Boolean,
            filters: List<FilterCategory>,
            bundler: Bundler,
        ): SingleRouteCardFragment {
            val fragment = SingleRouteCardFragment()
            fragment.arguments = bundler.intoBundle(
                object : TypeToken<SingleBuildTransportRouteRequest>() {}.type,
                SingleBuildTransportRouteRequest(
                    requestKey, routeResult, routePoints,
                    exitEstimate, strict, filters
                ),
                Bundle()
            )
            return fragment
        }
    }

    /**
     * Re-declares the base card's binding with public visibility. Reads are delegated to the base
     * class.
     */
    public override val bindingBaseCardsBottomSheetDialogFragment: CommonCardsBottomSheetBinding
        get() = super.bindingBaseCardsBottomSheetDialogFragment

    /**
     * Binds to the content layout that onViewCreated inflates into the main container. It is read
     * only after that inflation.
     */
    val binding by viewBinding(
        MainBuildingSingleTransportRouteCardContentBinding::bind,
        R.id.main__building_single_transport_route_card___content
    )
    /**
     * Binds the button layout that holds the Plan and On-way buttons, which is inflated into the
     * base buttons container.
     */
    internal val bindingButtonLayout by viewBinding(
        MainBuildingSingleTransportRouteCardButtonLayoutBinding::bind,
        R.id.main__building_single_transport_route_card___button_layout__container
    )

    private val _bundler: Bundler by instance()
    private val _displayFormat: DisplayFormat by instance()
    private val _repository: MainRepository by instance()
    private val _ticketRepository: TicketRepository by instance()
    private val _transportRepository: TransportRepository by instance()
    private val _mapActionsRouter: MapActionsRouter by instance()
    private val _router: Router by instance()
    private val _userDao: UserDao by instance()
    private val _viewModel: SingleRouteCardViewModel by fragmentViewModel()
    private val _analyticManager: AnalyticManager by instance()

    /**
     * Request key for the exit-estimate dialog opened from the Plan button. onResume listens for
     * that dialog's result under this key.
     */
    private val _requestCodeExitEstimate =
        "${ExitEstimateDialogFragment::class.qualifiedName}:exit_estimate"

    /**
     * Request key for the stop schedule card opened from a schedule click. onResume reads its
     * result to navigate to a station or a stop.
     */
    private val _requestCodeStopSchedule =
        "${MainMapFragment::class.qualifiedName}:schedule_stop"

    /**
     * Built on first use with requireActivity and viewLifecycleOwner.lifecycleScope, both of which
     * need a live view. The first access is the escort subscription in onViewCreated.
     */
    private val _singleRouteMainAdapter: SingleRouteCardMainAdapter by lazyGet {
        SingleRouteCardMainAdapter(
            _displayFormat,
            _repository,
            _transportRepository,
            _ticketRepository,
            requireActivity(),
            viewLifecycleOwner.lifecycleScope
        )
    }

    /**
     * Sale info cached from the first UpdateUIState that carries it. A null value in a later state
     * does not clear the cache, so once it is set, every UpdateUIState goes straight to updateUI.
     */
    private var cppkOpenSaleInfo: List<CppkOpenSaleIdInfo>? = null

    /**
     * A copy of the request's route points. The report handler uses it for the names of the first
     * and last points.
     */
    private var _routePoints: List<Address>? = null

    /**
     * Set in onViewCreated after the short-content stub is inflated. It is nullable, so the posted
     * UI code reaches it through safe calls.
     */
    private var shortContentBinding: MainBuildingSingleTransportRouteCardShortContentBinding? = null

    /**
     * Adds two exits on top of the base dialog, and both write the restore result. A back key
     * release writes the result and returns false, so the dialog's default back handling still
     * runs. When the sheet reaches STATE_HIDDEN, the result is written and the dialog is dismissed
     * explicitly.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).also { dialog ->
            dialog.setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                    // Only ACTION_UP is matched, so one back press, which sends both a down and an
                    // up event, writes the result once.
                    putFragmentResult()
                    false
                } else {
                    false
                }
            }
            // Covers the case where the user swipes the sheet fully down, which does not go
            // through the back key listener.
            dialog.behavior.addBottomSheetCallback(
                object : BottomSheetBehavior.BottomSheetCallback() {
                    override fun onStateChanged(bottomSheet: View, newState: Int) {
                        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                            putFragmentResult()
                            dialog.dismiss()
                        }
                    }

                    override fun onSlide(bottomSheet: View, slideOffset: Float) = Unit
                }
            )
        }
    }

    /**
     * Sets up the screen, decodes the request, wires the state and error observers, inflates the
     * three content areas, and starts loading data. The observers are registered before
     * getDataForSingleRouteCard is called, so the first state the view model emits is handled.
     */
    @SuppressLint("CheckResult")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The status bar color is written only when it is not already transparent.
        val map = requireActivity()
        if (map.window.statusBarColor !=
            requireContext().getColor(android.R.color.transparent)
        ) {
            requireActivity().window.statusBarColor =
                requireContext().getColor(android.R.color.transparent)
        }
        forDisabledState =
            _mapActionsRouter.getLowFloor(requireContext())
        // Without arguments there is no request, so the card dismisses itself before any observer
        // or layout is set up.
        val request = arguments?.let {
            _bundler.fromBundle<SingleBuildTransportRouteRequest>(
                object : TypeToken<SingleBuildTransportRouteRequest>() {}.type,
                it
            )
        }

        if (request == null) {
            dismiss()
            return
        }

        // Drops any result still stored under the caller's key. This stops an earlier card's
        // result from being delivered together with this card's results.
        clearFragmentResult(request.requestCode)
        _mapActionsRouter.setTopButtonsVisibility(View.GONE, true)

        // The router's back button closes the card and then writes the restore result. onDismiss
        // later replaces this handler with a no-op.
        _router.setBackBtn({
            dismiss()
            dismissAction()
            putFragmentResult()
        })
        // The event name carries the number of route points. For example, three points give
        // "route_points_3".
        _analyticManager.reportEvent("route_points_" + request.routePoints.size)
        _routePoints = request.routePoints

        val routeResult = request.routeResult
        // Collects, for each public-transport step that is not a train, its first stop together
        // with the pathStopId of every transport at that stop. For example, two bus steps and one
        // train step give two entries. A step whose first stop has a null transportList adds
        // nothing, and every such step must have at least one stop for first() to succeed.
        val listForPoiOnRoute = mutableListOf<ForecastByDirectionPathBody.Stop>()

        routeResult.routeSteps.filterIsInstance(RouteResults.RouteResultItem.RouteStep.PublicTransportRouteStep::class.java)
            .forEach { routeStep: RouteResults.RouteResultItem.RouteStep.PublicTransportRouteStep ->
                val startStop = routeStep.stops.first() // первая остановка шага из списка остановок
                if (routeStep.type != RouteType.Train && startStop.transportList != null) {
                    listForPoiOnRoute.add(
                        ForecastByDirectionPathBody.Stop(
                            id = startStop.stopId,
                            pathId = startStop.transportList.map { it.pathStopId }.toPersistentList()
                        )
                    )
                }
            }

        val finalListForPoiOnRoute = listForPoiOnRoute.toPersistentList()

        // Only Error events are handled. The dialog's confirm callback closes the card and writes
        // the restore result, as the back button does.
        _viewModel.onEvent().observe(viewLifecycleOwner) {
            if (it is Events.Error) {
                SingleRouteAlertDialogHelper.showCommonError(
                    requireContext(),
                    it.getMessage(requireContext(), it.throwable)
                ) {
                    dismiss()
                    dismissAction()
                    putFragmentResult()
                }
            }
        }

        // Every branch runs inside the try block, so an exception thrown while handling a state is
        // logged and the observer stays registered.
        _viewModel.state.observe(viewLifecycleOwner, {
            try {
                when (it) {
                    is SingleRouteCardState.MainState -> {
                        _mapActionsRouter.hideDashboard(requireContext())
                        _mapActionsRouter.setTopButtonsVisibility(View.GONE, true)
                    }
                    is SingleRouteCardState.UpdateUIState -> {
                        _mapActionsRouter.hideDashboard(requireContext())
                        _mapActionsRouter.setTopButtonsVisibility(View.GONE, true)
                        // A sale-info value in the state replaces the cache. A state without one
                        // leaves the previous cache in place.
                        if (it.cppkOpenSaleInfo != null) {
                            cppkOpenSaleInfo = it.cppkOpenSaleInfo
                        }
                        if (cppkOpenSaleInfo != null) {
                            updateUI(
                                request,
                                routeResult,
                                request.routePoints,
                                it.forecastList
                                    ?: persistentListOf(),
                                request.exitEstimate,
                                request.strict
                            )
                        } else {
                            // Until sale info is known, this builds one CppkRouteInfo for each
                            // train or airport-express step. Subway hall steps and
                            // non-public-transport steps are skipped. The list is then sent to the
                            // view model together with the current state and the strict-schedule
                            // flag, and the card is not rendered in this branch.
                            val turnSteps = mutableListOf<CppkRouteInfo>()
                            routeResult.routeSteps
                                .filterNot { step ->
                                    step is RouteResults.RouteResultItem.RouteStep.SubwayHallStep
                                }
                                .forEach { routeStep ->
                                    if (
                                        routeStep is
                                                RouteResults.RouteResultItem.RouteStep.PublicTransportRouteStep
                                    ) {
                                        if (routeStep.isTrain() || routeStep.isAirportExpress()) {
                                            with(routeStep) {
                                                val fromStopName = startStop?.name
                                                val toStopName = stops.lastOrNull()?.name
                                                val fromStationId = startStop?.id
                                                val toStationId = stops.lastOrNull()?.stopId?.unwrap()
                                                // isAirportExpress is true only when the first
                                                // transport of the step has type "airport_express".
                                                // It is a Boolean, and lineName falls back to an
                                                // empty string, so neither of them can fail the null
                                                // check below.
                                                val isAirportExpress = transport?.get(0)?.type == "airport_express"
                                                val lineName = transport?.get(0)?.number ?: ""
                                                // A step is skipped, and the loop moves on to the
                                                // next one, when its start name, end name, start id
                                                // or end id is null. The non-null assertions that
                                                // follow rely on this check.
                                                if (
                                                    listOf(
                                                        fromStopName, toStopName, fromStationId, toStationId,
                                                        isAirportExpress, lineName
                                                    ).any { param ->
                                                        param == null
                                                    }
                                                ) return@forEach
                                                turnSteps.add(
                                                    CppkRouteInfo(
                                                        date = departDateTime,
                                                        startName = fromStopName!!,
                                                        endName = toStopName!!,
                                                        startId = fromStationId!!,
                                                        endId = toStationId!!,
                                                        isExpressAllowed = isAirportExpress,
                                                        trainNumber = lineName
                                                    )
                                                )
                                            }
                                        }
                                    }
                                }
                            // The strict-schedule flag is read from shared preferences and
                            // defaults to true.
                            _viewModel.getCppkSaleInfo(turnSteps, it, isStrictScheduleEnabled())
                        }
                    }
                    is SingleRouteCardState.GoToAnotherCardState -> {
                        // Publishes the result under the key carried by the state, which may
                        // differ from this card's own request key. The card closes only when
                        // isCloseCard is set.
                        setFragmentResult(
                            it.requestKey,
                            _bundler.intoBundle(
                                object : TypeToken<SingleRouteResult>() {}.type,
                                it.result,
                                Bundle()
                            )
                        )
                        if (it.isCloseCard) {
                            dismissCard()
                        }
                    }
                    is SingleRouteCardState.ExitEstimatePlannedJourneyIntersectsError -> {
                        // Shown when the journey being started overlaps a planned one. "To route"
                        // calls setMainState and then opens the current route, but only if a
                        // routeId exists. "Cancel" does both only when routeId is present, and
                        // stops that session while passing along whether a planned journey caused
                        // the error.
                        SingleRouteAlertDialogHelper.showErrorExitEstimatePlannedJourneyIntersects(
                            requireContext(),
                            toRouteAction = {
                                _viewModel.setMainState(request)
                                it.routeId?.let { routeId ->
                                    _viewModel.dispatchAction(
                                        SingleRouteCardAction.GoToCurrentRoute(routeId)
                                    )
                                }
                            },
                            cancelRouteAction = {
                                it.routeId?.let { routeId ->
                                    _viewModel.setMainState(request)
                                    _viewModel.dispatchAction(
                                        SingleRouteCardAction.StopJourneySession(
                                            sessionId = routeId,
                                            isPlannedJourney = it.isPlannedJourneyCausedError
                                        )
                                    )
                                }
                            }
                        )
                    }
                    is SingleRouteCardState.GoToStartSession -> {
                        // Resets with setMainState, as every action dispatched from this card
                        // does, and then starts a journey with no existing session.
                        _viewModel.setMainState(request)
                        _viewModel.dispatchAction(SingleRouteCardAction.StartJourneyClicked(null))
                    }
                    is SingleRouteCardState.GoToBookingCardState -> {
                        // Unlike GoToAnotherCardState, this branch publishes the booking result
                        // and leaves the card open.
                        setFragmentResult(
                            it.requestKey,
                            _bundler.intoBundle(
                                object : TypeToken<SingleRouteResult>() {}.type,
                                it.result,
                                Bundle()
                            )
                        )
                    }
                    is SingleRouteCardState.InitUiAfterCancel -> {
                        // Re-runs the Plan button's handling by simulating a tap. That button is
                        // shown and given its click subscription in updateUI only when the request
                        // asked for an exit estimate.
                        bindingButtonLayout.mainBuildingSingleTransportRouteCardButtonLayoutPlan.performClick()
                    }
                    else -> Unit
                }
            } catch (ex: Exception) {
                Timber.e(ex, "Exception in state observer")
            }
        })

        // The short container is a stub. Its layout resource is set here, before it is inflated a
        // few steps later to create the short-content binding.
        bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetShortContainer
            .setLayoutResource(R.layout.main__building_single_transport_route_card___short_content)

        // After these two inflations, the binding and bindingButtonLayout delegates can find their
        // views.
        inflateInto(R.layout.main__building_single_transport_route_card___content,
            bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetMainContainer)
        inflateInto(R.layout.main__building_single_transport_route_card___button_layout,
            bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetButtonsContainer)

        shortContentBinding = bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetShortContainer.inflate().let {
            MainBuildingSingleTransportRouteCardShortContentBinding.bind(it)
        }

        // Hides the base card's own buttons, decor, title, subtitle and close views. The buttons
        // container is made visible again only after the route has been measured and drawn in
        // updateUI.
        sequenceOf(
            bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetButtonsContainer,
            bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetDecor,
            bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetTitle,
            bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetSubtitle,
            bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetClose
        ).forEach(View::gone)

        // Starts loading data with the non-train stop list built above. The results return through
        // the state observer.
        _viewModel.getDataForSingleRouteCard(finalListForPoiOnRoute, request)

        // Throttled escort clicks from the adapter open the escort screen. This stream is
        // subscribed once per view here, while the other adapter streams are subscribed in
        // onResume.
        _singleRouteMainAdapter.onEscortClick
            .throttleUserInput()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                _router.showEscortActivity(requireActivity())
            }
    }

    /**
     * Renders the loaded route. It sets up the Plan button when an exit estimate is requested,
     * fills the short header and the step list, and then sizes the half-expanded card from the
     * measured rows before drawing the route on the map.
     */
    private fun updateUI(
        request: SingleBuildTransportRouteRequest, routeResult: RouteResults.RouteResultItem,
        routePoints: List<Address>, forecastAllByStops: PersistentList<ForecastAllByStops>,
        routeExitEstimateRequest: Boolean, strict: Boolean
    ) {
        // With an exit estimate requested, the On-way button is hidden and the Plan button is
        // shown and handles clicks instead.
        if (routeExitEstimateRequest) {
            bindingButtonLayout.mainBuildingSingleTransportRouteCardButtonLayoutOnWay.gone()
            bindingButtonLayout.mainBuildingSingleTransportRouteCardButtonLayoutPlan.visible()
            scopedByDestroy(
                bindingButtonLayout.mainBuildingSingleTransportRouteCardButtonLayoutPlan.onThrottledClick
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy {
                        // True when departure is less than 25 minutes away. For example, at 10:00
                        // a 10:20 departure gives 20, which is true, and a 10:30 departure gives
                        // 30, which is false. A departure already in the past gives a negative
                        // number and is also true.
                        val notificationStopExit =
                            ChronoUnit.MINUTES.between(
                                _currentTimeManager.currentLocalDateTime,
                                routeResult.departDateTime
                            ) < 25L
                        _viewModel.getRouteExitEstimate(
                            request,
                            routeResult.id,
                            notificationStopExit
                        ) {
                            // The view model passes the estimate data to this callback, which
                            // opens the exit-estimate dialog. The dialog's result comes back under
                            // _requestCodeExitEstimate and is handled in onResume.
                            ExitEstimateDialogFragment
                                .create(
                                    _requestCodeExitEstimate,
                                    _bundler,
                                    it,
                                    routeResult.id
                                )
                                .show(requireFragmentManager(), null)
                        }
                    }
            )
        }
        // Posted to the main container, so the header and list setup runs after the current layout
        // work.
        bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetMainContainer.post {
            shortContentBinding?.run {
                // This close button dismisses the card but, unlike the back paths, does not call
                // putFragmentResult.
                mainBuildingSingleTransportRouteClose?.setOnClickListener {
                    dismiss()
                    dismissAction()
                }
            }
            shortContentBinding?.mainBuildingSingleTransportRouteTitle?.text =
                routeResult.routeTime.toStringFormat(requireContext())
            shortContentBinding?.mainBuildingSingleTransportRouteSubtitle?.text =
                requireContext().getString(
                    R.string.main__transport_route__arrival_time,
                    _displayFormat.timeFormatter().format(routeResult.arrivalDateTime)
                )

            // Scrolling the list switches the sheet's dragging on or off, so scrolling the steps
            // does not drag the card.
            binding.mainBuildingSingleTransportRouteCardContent.addOnBottomSheetScrollListener {
                enableDragging(it)
            }

            binding.mainBuildingSingleTransportRouteCardContent.adapter =
                _singleRouteMainAdapter

            // Without an item animator, steps that are toggled or rebound change without
            // animation.
            binding.mainBuildingSingleTransportRouteCardContent.itemAnimator = null

            // Initial header with no half-expanded height. It is set again with a measured height
            // once the list has been laid out.
            setupHeader(
                title = getString(ru.garratra.base.R.string.main__building_transport_route__create_route_tr),
                titleTextColorRes = ru.garratra.core__android.R.color.application___white
            )
            // Fills the adapter with step items, headers and sale info, using an empty list when
            // no sale info has been cached. The trailing lambda is passed to initAdapter as its
            // callback.
            RouteStepsUtils.initAdapter(
                ctx = requireContext(),
                routeResult = routeResult,
                routePoints = routePoints,
                forecastAllByStops = forecastAllByStops,
                adapter = _singleRouteMainAdapter,
                strict = strict,
                router = _router,
                userDao = _userDao,
                cppkOpenSaleInfo = cppkOpenSaleInfo ?: emptyList(),
                shouldShowHeaders = true
            ) {

                // Waits for one layout pass and then a further 200 ms before measuring. The
                // half-expanded height is the sum of the first three list rows plus the short
                // container, where a missing row counts as 0, minus 16 dp. For example, rows of
                // 120, 80 and 60 px with a 100 px short container give 360 px, and at density 2
                // the result is 360 − 32 = 328 px.
                binding.mainBuildingSingleTransportRouteCardContent.setViewTreeObserverOnce {
                    binding.mainBuildingSingleTransportRouteCardContent.postDelayed({
                        val routeHeight =
                            (binding.mainBuildingSingleTransportRouteCardContent.getChildAt(0)?.height
                                ?: 0) + (binding.mainBuildingSingleTransportRouteCardContent.getChildAt(
                                1
                            )?.height ?: 0) + (binding.mainBuildingSingleTransportRouteCardContent.getChildAt(
                                2
                            )?.height ?: 0) + bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetShortContainer.height
                        val recyclerViewHeight =
                            routeHeight - requireContext().dpToPx(16f)

                        setupHeader(
                            title = getString(ru.garratra.base.R.string.main__building_transport_route__create_route_tr),
                            halfExpandedMode = BaseCardsBottomSheetDialogFragment.HalfExpandedMode.Exactly(recyclerViewHeight),
                            initCardMode = BaseCardsBottomSheetDialogFragment.InitCardMode.HalfExpanded,
                            titleTextColorRes = ru.garratra.core__android.R.color.application___white
                        )

                        // The bottom map padding is the header height plus the visible list height
                        // plus the buttons container height. For example, 56 + 328 + 64 gives 448
                        // px, which keeps the drawn route above the card.
                        val buttonsContainerHeight = bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetHeader.height +
                                recyclerViewHeight + bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetButtonsContainer.height
                        // When the POI preference is on, the route is drawn only once POI data
                        // arrives. When it is off, the route is drawn immediately.
                        if (isPoiOnRouteEnabled()) {
                            getPoiObjectsOnPolylinesRoute(
                                routeResult.routeSteps.mapNotNull { it.encodedPolyline },
                                routeResult,
                                buttonsContainerHeight
                            )
                        } else {
                            routeOnMap(routeResult, buttonsContainerHeight)
                        }
                        // The card's buttons appear only after the sizing and map drawing have
                        // been started.
                        bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetButtonsContainer.visible()
                    }, 200)
                }
            }
        }
    }

    /**
     * Decodes the request again and subscribes every click stream through scopedByPause, so these
     * subscriptions are created again on each resume. A missing request dismisses the card before
     * any subscription is made.
     */
    override fun onResume() {
        super.onResume()
        val request = arguments?.let {
            _bundler.fromBundle<SingleBuildTransportRouteRequest>(
                object : TypeToken<SingleBuildTransportRouteRequest>() {}.type,
                it
            )
        }
        if (request == null) {
            dismiss()
            return
        }

        scopedByPause(
            bindingButtonLayout.mainBuildingSingleTransportRouteCardButtonLayoutOnWay
                .onThrottledClick
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy {
                    // The view model first checks for an overlapping planned journey. Its callback
                    // receives the session to start, and only then is StartJourneyClicked
                    // dispatched.
                    _viewModel.checkIfPlannedJourneyIntersects(request) { session ->
                        _viewModel.setMainState(request)
                        _viewModel.dispatchAction(
                            SingleRouteCardAction.StartJourneyClicked(session)
                        )
                    }
                }
        )

        // Expands or collapses a step using the position, section and click type reported by the
        // adapter.
        scopedByPause(_singleRouteMainAdapter.toggleVisibilityClicked
            .throttleUserInput()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                RouteStepsUtils.toggleStepVisibility(
                    _singleRouteMainAdapter, it.position, it.section, it.clickType
                )
            })

        // Runs the item's own action first and then opens the matching booking card. Only
        // carsharing also reports an analytics event, and its name depends on whether the route is
        // multimodal. Any other entity type stops after the action.
        scopedByPause(_singleRouteMainAdapter.onBuyTicketClick
            .throttleUserInput()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                it.action.invoke()
                _viewModel.setMainState(request)
                when (it.entity) {
                    is SingleRouteCardMainAdapter.Item.RouteBooking.BookingTypeEntity.Carsharing -> {
                        _analyticManager.reportEvent(
                            if (request.routeResult.isMultiModal) {
                                "carsharing_multirouroute_cc_book_button"
                            } else {
                                "carsharing_route_cc_book_button"
                            }
                        )
                        _viewModel.dispatchAction(
                            SingleRouteCardAction.ShowBookingCard(SingleRouteResult.ShowCarsharingCard(it.entity.id))
                        )
                    }
                    is SingleRouteCardMainAdapter.Item.RouteBooking.BookingTypeEntity.Scooter -> {
                        _viewModel.dispatchAction(
                            SingleRouteCardAction.ShowBookingCard(SingleRouteResult.ShowScooterCard(it.entity.id))
                        )
                    }
                    is SingleRouteCardMainAdapter.Item.RouteBooking.BookingTypeEntity.Bike -> {
                        _viewModel.dispatchAction(
                            SingleRouteCardAction.ShowBookingCard(SingleRouteResult.ShowBikeCard(it.entity.id))
                        )
                    }
                    is SingleRouteCardMainAdapter.Item.RouteBooking.BookingTypeEntity.Taxi -> {
                        _viewModel.dispatchAction(
                            SingleRouteCardAction.ShowBookingCard(
                                SingleRouteResult.ShowTaxiCard(it.entity.taxiResults)
                            )
                        )
                    }
                    is SingleRouteCardMainAdapter.Item.RouteBooking.BookingTypeEntity.Parking -> {
                        _viewModel.dispatchAction(
                            SingleRouteCardAction.ShowBookingCard(SingleRouteResult.ShowParkingCard(it.entity.id))
                        )
                    }
                    else -> Unit
                }
            })

        // Sets the shared previousCardDisable flag and then opens the stop schedule card. When the
        // click has no destination id, it falls back to the last route point of the first MCD
        // train step, or to null when there is no such step.
        scopedByPause(_singleRouteMainAdapter.onScheduleClick
            .throttleUserInput()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy { action ->
                previousCardDisable = true
                arguments?.let {
                    _bundler.fromBundle<SingleBuildTransportRouteRequest>(
                        object : TypeToken<SingleBuildTransportRouteRequest>() {}.type,
                        it
                    )
                }?.let { _viewModel.setMainState(it) }
                MainStopScheduleCardFragment.create(
                    _requestCodeStopSchedule,
                    action.stopId,
                    action.fromId,
                    action.toId ?: request.routeResult.routeSteps.firstOrNull {
                        it.isTrainMCD()
                    }?.route?.last()?.id,
                    action.name,
                    action.departureDateTime,
                    action.trainTypes,
                    false,
                    _bundler
                ).show(parentFragmentManager, null)
            })

        // Builds one line per route point from its string form. For example, two addresses give
        // "A\nB\n". The start and end names come from the cached points and become an empty string
        // when the cache is null.
        scopedByPause(_singleRouteMainAdapter.onReportClick
            .throttleUserInput()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                var resultWays = ""
                request.routePoints.forEach { address ->
                    resultWays += "$address\n"
                }
                ReportInaccuraciesActivity.startActivity(
                    requireContext(),
                    _routePoints?.first()?.name ?: "",
                    _routePoints?.last()?.name ?: "",
                    resultWays,
                    request.routeResult.toString()
                )
            })

        // On each distinct dismiss event, writes a Default result under the caller's key. This is
        // skipped while the state is GoToAnotherCardState or GoToBookingCardState, so a card
        // switch or booking is not followed by a Default result.
        scopedByPause(
            dismissEvent
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy {
                    val req = arguments?.let {
                        _bundler.fromBundle<SingleBuildTransportRouteRequest>(
                            object : TypeToken<SingleBuildTransportRouteRequest>() {}.type,
                            it
                        )
                    }
                    if (req != null &&
                        _viewModel.state.value !is
                                SingleRouteCardState.GoToAnotherCardState &&
                        _viewModel.state.value !is
                                SingleRouteCardState.GoToBookingCardState
                    ) {
                        setFragmentResult(
                            req.requestCode,
                            _bundler.intoBundle(
                                object : TypeToken<SingleRouteResult>() {}.type,
                                SingleRouteResult.Default,
                                Bundle()
                            )
                        )
                    }
                })

        // A startRouteExitEstimateResult, when present, wins, and its time is wrapped with
        // Seconds.of. Otherwise, a bare routeId opens the current route with the dialog's own
        // time, departure and notification flag. When neither is present, only setMainState runs.
        scopedByPause(ExitEstimateDialogFragment
            .onResult(this, _requestCodeExitEstimate, _bundler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                arguments?.let {
                    _bundler.fromBundle<SingleBuildTransportRouteRequest>(
                        object : TypeToken<SingleBuildTransportRouteRequest>() {}.type,
                        it
                    )
                }?.let { _viewModel.setMainState(it) }
                it.startRouteExitEstimateResult?.let { estimateResult ->
                    _viewModel.dispatchAction(
                        action = SingleRouteCardAction.GoToCurrentRoute(
                            routeId = estimateResult.id,
                            routeTime = Seconds.of(estimateResult.time),
                            departAt = estimateResult.departAt
                        )
                    )
                } ?: it.routeId?.let { routeId ->
                    _viewModel.dispatchAction(
                        SingleRouteCardAction.GoToCurrentRoute(
                            routeId = routeId,
                            routeTime = it.routeTime,
                            departAt = it.departAt,
                            notificationStopExit = it.notificationStopExit
                        )
                    )
                }
            })

        // A station id takes priority over a stop id, and nothing is dispatched when both are
        // null.
        scopedByPause(
            MainStopScheduleCardFragment
                .onResult(this, _requestCodeStopSchedule, _bundler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy {
                    it.stationId?.let { id ->
                        _viewModel.dispatchAction(SingleRouteCardAction.GoToStation(id))
                    } ?: it.stopId?.let { id ->
                        _viewModel.dispatchAction(SingleRouteCardAction.GoToStop(id))
                    }
                }
        )
    }

    /**
     * Writes RestoreMainBuildTransportRoute, carrying the original route points and filters, under
     * the caller's request key. The caller can use it to return to the route list. When the
     * arguments are missing, nothing is written. It is called from the back key, swipe-hide,
     * router back and error paths.
     */
    internal fun putFragmentResult() {
        arguments?.let {
            _bundler.fromBundle<SingleBuildTransportRouteRequest>(
                object : TypeToken<SingleBuildTransportRouteRequest>() {}.type,
                it
            )
        }?.let {
            setFragmentResult(
                it.requestCode,
                _bundler.intoBundle(
                    object : TypeToken<SingleRouteResult.RestoreMainBuildTransportRoute>() {}.type,
                    SingleRouteResult.RestoreMainBuildTransportRoute(
                        it.routePoints,
                        it.filters
                    ),
                    Bundle()
                )
            )
        }
    }

    /**
     * Draws the route only when the map actions router returns a map. Waypoints become LatLng
     * values, or an empty list when there are none. The start is the first decoded point of the
     * first step's polyline and the finish is the last point of the last step's polyline, so both
     * of those steps need an encoded polyline.
     */
    private fun routeOnMap(routeResult: RouteResults.RouteResultItem, buttonsContainerHeight: Int) {
        _mapActionsRouter.getMap(requireContext().applicationContext)?.let {
            MapRouteUtils.createRouteOnMap(
                map = it,
                routeSteps = routeResult.routeSteps,
                waypoint = routeResult.waypoints?.map { routeItem ->
                    LatLng(
                        routeItem.lat,
                        routeItem.lon
                    )
                }?.toPersistentList() ?: persistentListOf(),
                pointStart =
                routeResult.routeSteps.first().encodedPolyline!!.decode().first().toLatLon(),
                pointFinish =
                routeResult.routeSteps.last().encodedPolyline!!.decode().last().toLatLon(),
                context = requireContext(),
                bottomPadding = buttonsContainerHeight
            )
        }
    }

    /**
     * Reads the strict-schedule setting from the default shared preferences. It is true when the
     * setting has never been stored.
     */
    private fun isStrictScheduleEnabled(): Boolean {
        return PreferenceManager.getDefaultSharedPreferences(requireContext())
            .getBoolean("strict_param", true)
    }

    /**
     * Reads the POI-on-route setting from the default shared preferences. It is true when the
     * setting has never been stored.
     */
    private fun isPoiOnRouteEnabled(): Boolean {
        return PreferenceManager.getDefaultSharedPreferences(requireContext())
            .getBoolean("attraction_param_use_once_mode", true)
    }

    /**
     * Joins the decoded points of every step polyline, in step order, into one geometry, encodes
     * it again and asks the view model for POIs along it. Earlier observers are removed before a
     * new one is added, so repeated calls do not stack handlers. Each emission redraws the route
     * and then the POI layer.
     */
    private fun getPoiObjectsOnPolylinesRoute(
        polylines: List<Polyline>,
        routeResult: RouteResults.RouteResultItem,
        buttonsContainerHeight: Int
    ) {
        val geometry = mutableListOf<Point>()
        polylines.map {
            it.decode().map { encodePoint -> geometry.add(encodePoint) }
        }
        _viewModel.getPoiListByPolyline(PolylineBody(geometry.encodePolyline()))
        _viewModel.poiOnRouteStruct.removeObservers(this)
        _viewModel.poiOnRouteStruct.observe(this) {
            routeOnMap(routeResult, buttonsContainerHeight)
            _mapActionsRouter.buildPoiOnRouteLayer(it, requireContext())
        }
    }

    /**
     * Undoes the map-side effects of the card: it resets the router back button to a no-op, clears
     * the drawn route and the POI layer, and shows the top buttons again.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        _router.setBackBtn({}, true)
        _mapActionsRouter.getMap(requireContext())
            ?.let {
                MapRouteUtils.clearRouteOnMap(requireContext(), it)
            }
        _mapActionsRouter.removePoiOnRouteLayer(requireContext())
        _mapActionsRouter.setTopButtonsVisibility(View.VISIBLE, false)

    }
}
