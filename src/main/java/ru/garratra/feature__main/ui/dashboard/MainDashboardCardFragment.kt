/*
 * Shows the main dashboard as a bottom-sheet card that cannot be hidden and renders stops, nearby
 * object types, user services, stories, transport messages and transport cards from a view-model
 * state. The view model drives rendering through a LiveData state that this fragment switches on.
 * Transient states are turned back into the main state after they act, and navigation is delegated
 * to routers or sent to the map as card events. The lifecycle methods form pairs: onStart and
 * onStop own the location callback, the geo broadcast receiver, the network monitor and a
 * first-touch hook, while onResume rebinds every adapter click stream. Results for the host go out
 * as fragment results under the request key stored in the arguments.
 */
package ru.garratra.feature__main.ui.dashboard

import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.widget.RadioButton
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.exceptions.Exceptions
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy

import javax.annotation.CheckReturnValue

import kotlinx.collections.immutable.mutate
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList

import kotlin.math.roundToInt

import org.kodein.di.instance

import ru.garratra.base.common.SpacingItemDecoration
import ru.garratra.base.core.account.AccountManager
import ru.garratra.base.core.base.BaseActivity
import ru.garratra.base.location.CurrentLocationCallback
import ru.garratra.base.location.LocationProvider
import ru.garratra.base.router.Router
import ru.garratra.base.router.YaTaxiRouter
import ru.garratra.base.utils.deeplink.TaxiDeeplinkHelper
import ru.garratra.base.utils.recyclerview.addOnBottomSheetScrollListener
import ru.garratra.core.analytic.AnalyticManager
import ru.garratra.core.format.DisplayFormat
import ru.garratra.core.lazyGet
import ru.garratra.core.network.NetworkMonitor
import ru.garratra.core.rx.throttleUserInput
import ru.garratra.core__android.dimentions.Dimension
import ru.garratra.core__android.di.getFactoryInstance
import ru.garratra.core__android.gone
import ru.garratra.core__android.inflateInto
import ru.garratra.core__android.onFragmentResult
import ru.garratra.core__android.view_model.ViewModelLazy
import ru.garratra.feature__main.R
import ru.garratra.feature__main.common.cards.BaseCardsBottomSheetDialogFragment
import ru.garratra.feature__main.data.model.MainCardsToMapEvents
import ru.garratra.feature__main.data.model.dashboard.DashboardRequest
import ru.garratra.feature__main.data.model.dashboard.DashboardResult
import ru.garratra.feature__main.data.model.search.NearObject
import ru.garratra.feature__main.databinding.MainDashboardButtonsBinding
import ru.garratra.feature__main.ui.car_sharing.tools.CarsharingDeeplinkHelper
import ru.garratra.feature__main.ui.electric_station.tools.ElectricStationAuthRedirectHelper
import ru.garratra.feature__main.ui.electric_station.tools.ElectricStationDeeplinkHelper
import ru.garratra.feature__main.ui.map.MainMapDashboardAdapter
import ru.garratra.feature__main.ui.map.dashboard_adapter.stories.MainMapStoriesViewerFragment
import ru.garratra.feature__main.ui.map.dashboard_adapter.transport_messages.MainMapTransportMessageDetailsFragment
import ru.garratra.feature__main.ui.scooter.tools.ScooterDeeplinkHelper
import ru.garratra.feature__main.utils.LocationUtils
import ru.garratra.feature__main.utils.NewDashboardLogger
import ru.garratra.utils.bundler.Bundler

import timber.log.Timber

/**
 * Passes three string keys to the base card. Back presses go through dismissAction, where the
 * first press warns with a toast and the second finishes the activity.
 */
internal class MainDashboardCardFragment : BaseCardsBottomSheetDialogFragment(
    "dashboard",
    "main_dashboard_click_close",
    "main_dashboard_click_error_repeat"
) {

    /**
     * Back presses since the last pause. It is reset in onPause, so the two-press exit must happen
     * within one resumed period.
     */
    private var backButtonPressCount = 0
    /**
     * True only between geo being switched on and the first location update. While it is true the
     * location callback reloads the dashboard once and then clears it.
     */
    private var isWaitingFirstLocation = false
    /**
     * Geo availability as last seen. It is set in onStart and updated by the receiver, so only
     * real transitions trigger work in handleGeoFromReceiver.
     */
    private var wasGeoEnabled = false

    /**
     * The fully qualified class name plus a suffix, used both to open the stories viewer and to
     * listen on parentFragmentManager for its result.
     */
    private val _requestCodeStoriesViewer: String = MainDashboardCardFragment::class.qualifiedName + ":stories_viewer"

    private val _displayFormat: DisplayFormat by instance()
    internal val _bundler: Bundler by instance()

    private val _router: Router by instance()
    private val _yaTaxiRouter: YaTaxiRouter by instance()

    /**
     * Scoped to this fragment's own viewModelStore and lifecycle, so state survives configuration
     * changes but is not shared with the parent.
     */
    private val _viewModel: MainDashboardCardViewModel by ViewModelLazy(
        MainDashboardCardViewModel::class,
        { viewModelStore },
        { getFactoryInstance(this) },
        { lifecycle }
    )
    private val locationProvider: LocationProvider by instance()
    private val _accountManager: AccountManager by instance()
    private val _analyticManager: AnalyticManager by instance()
    private val _networkMonitor: NetworkMonitor by instance()

    /**
     * Holds only the network-restored subscription. It is cleared, not disposed, in onStop, so it
     * can be reused on the next onStart.
     */
    private val _compositeDisposable = CompositeDisposable()

    /**
     * Fires on location provider or location mode broadcasts and passes the current usable-geo
     * flag on for comparison with wasGeoEnabled.
     */
    private val providersChangedReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            handleGeoFromReceiver(LocationUtils.isGeoUsable(context))
        }
    }

    /**
     * Registered on the location provider while started. The isAdded guard skips reloads after the
     * fragment is detached from its activity.
     */
    private val locationCallback = object : CurrentLocationCallback {
        override fun onLocationUpdate() {
            if (!isAdded) return
            if (isWaitingFirstLocation) {
                isWaitingFirstLocation = false
                reloadDashboard()
            }
        }
    }

    /**
     * Built lazily because it needs childFragmentManager and lifecycle, which are only usable once
     * the fragment is attached.
     */
    private val _dashboardAdapter by lazyGet {
        MainMapDashboardAdapter(
            _fragmentManager = childFragmentManager,
            _lifecycle = lifecycle,
            _bundler = _bundler,
            _displayFormat = _displayFormat
        )
    }

    /**
     * Re-read from the arguments on every access. If there are no arguments or the bundler yields
     * null, it falls back to a request with key "default_request_key", so results then go to that
     * key.
     */
    internal val dashboardRequest: DashboardRequest
        get() = arguments
            ?.let { _bundler.fromBundle<DashboardRequest>(it) }
            ?: DashboardRequest("default_request_key")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The dialog cannot be cancelled by back or an outside touch. Back is handled instead by
        // the key listener set in onResume.
        isCancelable = false
        NewDashboardLogger.log("MainDashboardCardFragment.onCreate(): hash=${System.identityHashCode(this)}, " +
                "parentFragmentManager=$parentFragmentManager")
        NewDashboardLogger.checkDashboardState("MainDashboardCardFragment.onCreate()", parentFragmentManager)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            // Keeps the sheet from being swiped fully away. Only the collapsed and expanded states
            // remain reachable.
            behavior.isHideable = false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        NewDashboardLogger.log("MainDashboardCardFragment.onViewCreated(): hash=${System.identityHashCode(this)}, " +
                "parentFragmentManager=$parentFragmentManager")
        NewDashboardLogger.checkDashboardState("MainDashboardCardFragment.onViewCreated()", parentFragmentManager)

        // requireNotNull is inline, so the return inside its message lambda leaves onViewCreated.
        // With no valid request the card dismisses itself and none of the setup below runs.
        val request = requireNotNull(arguments?.let { _bundler.fromBundle<DashboardRequest>(it) }) {
            dismiss()
            return
        }

        setButtonsVisibleWhenCollapsed()

        bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetShortContainer
            .setLayoutResource(R.layout.main__dashboard___short_content)
        inflateInto(
            R.layout.main__dashboard___content,
            bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetMainContainer
        )
        inflateInto(
            R.layout.main__dashboard___buttons,
            bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetButtonsContainer
        )

        // Bottom padding equal to the system bar inset keeps the navigation bar above the gesture
        // or button area. The insets are returned unconsumed.
        MainDashboardButtonsBinding.bind(bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetButtonsContainer).apply {
            ViewCompat.setOnApplyWindowInsetsListener(mainBottomNavigation) { v, insets ->
                val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                v.setPadding(0, 0, 0, systemBars.bottom)
                insets
            }

            // Tab changes are not handled here. The tab id is forwarded to the map through
            // cardEvents.
            mainBottomNavigation.setOnCheckedChangeListener { _, tabId ->
                cardEvents.onNext(MainCardsToMapEvents.NavBarItemSelected(tabId))
            }
        }

        // Hides the generic card chrome (decor, title, subtitle and close button) because the
        // dashboard draws its own content.
        sequenceOf(
            bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetDecor,
            bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetTitle,
            bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetSubtitle,
            bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetClose,
        ).forEach(View::gone)

        // Dragging starts disabled. The scroll listener below turns it on or off from the list's
        // scrollable flag.
        enableDragging(false)

        (bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetMainContainer
            .findViewById<RecyclerView>(R.id.main__dashboard___content)
            ).apply {
                adapter = _dashboardAdapter

                addItemDecoration(SpacingItemDecoration.verticalSpace(space = Dimension.dp(32f)))
                addOnBottomSheetScrollListener { scrollable ->
                    enableDragging(scrollable)
                }
            }

        _viewModel.onEvent().observe(viewLifecycleOwner, eventsObserver())

        // A state machine. Idle triggers a load and MainState renders. Every other state performs
        // its side effect and then dispatches BackToMainState, so a re-delivered LiveData value
        // does not repeat the action.
        _viewModel.state.observe(viewLifecycleOwner) { state ->
            when (state) {
                is MainDashboardCardState.Idle -> {
                    reloadDashboard()
                }

                is MainDashboardCardState.MainState -> {
                    // Section order is fixed: Stops, NearObjects, then UserServices, Stories and
                    // TransportMessages only when they are non-empty, and TransportCards always
                    // last. With showFavoriteStops false every stop is kept; with it true only
                    // stops where isInFavorites is set remain.
                    _dashboardAdapter.submitList(persistentListOf<MainMapDashboardAdapter.Item>().mutate { l ->
                        l.add(
                            MainMapDashboardAdapter.Item.Stops(
                                stops = state.stops.filter { !state.showFavoriteStops || it.isInFavorites }.toPersistentList(),
                                isGeoEnabled = isGeoEnabled(),
                                hasStopError = state.hasStopError
                            )
                        )
                        // Seven near-object types are always present, in this order. Scooter is
                        // inserted after ElectricStation and Bicycle after that, each only when
                        // its flag is set. With both flags false the row holds 7 items, and with
                        // both true it holds 9.
                        l.add(
                            MainMapDashboardAdapter.Item.NearObjects(
                                persistentListOf<NearObject>().mutate { s ->
                                    s.add(NearObject.Parking)
                                    s.add(NearObject.CarSharing)
                                    s.add(NearObject.Subway)
                                    s.add(NearObject.ElectricStation)
                                    if (state.showNearScooters) s.add(NearObject.Scooter)
                                    if (state.showNearBicycles) s.add(NearObject.Bicycle)
                                    s.add(NearObject.TopUpPoint)
                                    s.add(NearObject.Train)
                                    s.add(NearObject.WaterStation)
                                }
                            )
                        )
                        if (!state.userServices.isEmpty)
                            l.add(MainMapDashboardAdapter.Item.UserServices(state.userServices))
                        if (state.stories.isNotEmpty())
                            l.add(MainMapDashboardAdapter.Item.Stories(state.stories))
                        if (state.transportMessages.isNotEmpty())
                            l.add(MainMapDashboardAdapter.Item.TransportMessages(state.transportMessages))
                        l.add(MainMapDashboardAdapter.Item.TransportCards(state.transportCards))
                    }) {
                        // Runs in the callback passed to submitList, after the list is applied.
                        // Dispatching SetupHeader makes later MainState values carry
                        // isHeaderSetup, so the sheet sizes are configured only once.
                        if (!state.isHeaderSetup) {
                            setupHeader(
                                title = "",
                                halfExpandedMode = HalfExpandedMode.Exactly(
                                    sizePx = resources.getDimension(R.dimen.main__map___dashboard_half_expanded_size).roundToInt()
                                ),
                                collapsedMode = CollapsedMode.WithAdditionalSize(
                                    sizePx = resources.getDimension(R.dimen.main__map___dashboard_collapse_size).roundToInt()
                                ),
                                backgroundColorRes = ru.garratra.core__android.R.color.application___white,
                            )
                            _viewModel.dispatchAction(MainDashboardCardAction.SetupHeader)
                        }
                    }

                    // Called on every MainState render, not only the first.
                    DashboardStateNotifier.markDashboardReady()
                }

                is MainDashboardCardState.AddNewTransportCardState -> {
                    // The feature flag chooses between the virtual-card bottom sheet, which needs
                    // a BaseActivity host, and the plain add-card screen.
                    if (state.isVirtualTroikaEnabled) {
                        _router.showVirtualTroikaBottomSheet(requireActivity() as BaseActivity)
                    } else {
                        _router.showTroikaAddNew(requireActivity())
                    }
                    _viewModel.dispatchAction(MainDashboardCardAction.BackToMainState(state.mainState))
                }

                is MainDashboardCardState.LoadingFailed ->
                    _viewModel.dispatchAction(
                        MainDashboardCardAction.BackToMainState(
                            state
                                .mainState
                                .copy(stops = persistentListOf())
                        )
                    )

                is MainDashboardCardState.GoToAnotherCardState -> {
                    // Resets the state first, then dismisses the card, then posts the result under
                    // the key carried by the state, not dashboardRequest.requestKey.
                    _viewModel.dispatchAction(MainDashboardCardAction.BackToMainState(state.mainState))
                    dismissCard()
                    setFragmentResult(state.requestKey, _bundler.intoBundle<DashboardResult>(state.result, Bundle()))
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        NewDashboardLogger.checkDashboardState("MainDashboardCardFragment.onStart()", parentFragmentManager)
        // Snapshot before the receiver is registered, so a broadcast arriving right after
        // registration is compared with the current setting.
        wasGeoEnabled = isGeoEnabled()
        startLocationMonitoring()
        processFirstTouch()
        // Each restored connection reloads with the current request. The subscription lasts until
        // the clear in onStop.
        _compositeDisposable += _networkMonitor.networkRestored.subscribe { reloadDashboard() }
        _networkMonitor.start()
    }

    override fun onResume() {
        super.onResume()

        NewDashboardLogger.log("MainDashboardCardFragment.onResume(): hash=${System.identityHashCode(this)}, " +
                "parentFragmentManager=$parentFragmentManager")
        NewDashboardLogger.checkDashboardState("MainDashboardCardFragment.onResume()", parentFragmentManager)

        // Reload requests are honoured only while the main state is shown and the arguments parse.
        // The header flag is kept so the header is not set up again.
        _viewModel.reloadState
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                (_viewModel.state.value as? MainDashboardCardState.MainState)?.let { state ->
                    arguments
                        ?.let { _bundler.fromBundle<DashboardRequest>(it) }
                        ?.also { _viewModel.dispatchAction(MainDashboardCardAction.Loading(it, state.isHeaderSetup)) }
                }
            }.scopedByPause()

        // Every click stream is subscribed again on each onResume and bound with scopedByPause,
        // with input throttled and delivered on the main thread.
        _dashboardAdapter
            .onStopClicked
            .throttleUserInput()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy { stop ->
                _viewModel.dispatchAction(MainDashboardCardAction.ShowStopDetails(stop))
            }.scopedByPause()

        _dashboardAdapter
            .onNearObjectClicked
            .throttleUserInput()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy { type ->
                _analyticManager.reportEvent("dashboard_nearby_${type}")
                (dialog as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_COLLAPSED
                cardEvents.onNext(MainCardsToMapEvents.ShowNearObjectOnMap(type))
            }.scopedByPause()

        _dashboardAdapter
            .onUserServiceClicked
            .throttleUserInput()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy { userService ->
                val deeplink = userService.deeplink
                // Services without a deeplink are ignored and no analytics event is sent for them.
                if (deeplink.isEmpty()) return@subscribeBy
                _analyticManager.reportEvent("dashboard_services_${userService.id}")

                // Special deeplinks are checked in this order (electric station profile, scooter,
                // carsharing, taxi). The first match opens its native screen and stops further
                // handling.
                if (ElectricStationDeeplinkHelper.isElectricStationProfileDeeplink(deeplink)) {
                    ElectricStationAuthRedirectHelper(
                        requireActivity(),
                        _accountManager,
                        _router
                    ) {
                        _router.showElectricStationActiveProfile(requireActivity())
                    }
                    return@subscribeBy
                }

                if (ScooterDeeplinkHelper.isScooterDashboardDeeplink(deeplink)) {
                    _router.openScooterService(requireActivity() as AppCompatActivity)
                    return@subscribeBy
                }

                if (CarsharingDeeplinkHelper.isCarsharingDeeplink(deeplink)) {
                    _router.openCarsharingService(requireActivity() as AppCompatActivity)
                    return@subscribeBy
                }

                if (TaxiDeeplinkHelper.isTaxiDeeplink(deeplink)) {
                    _yaTaxiRouter.openYaTaxiProfile(
                        requireActivity() as AppCompatActivity,
                        null,
                        entryPointType = YaTaxiRouter.ENTRY_POINT_TYPE.PROFILE,
                    )
                    return@subscribeBy
                }

                // Any other deeplink is opened as a VIEW intent.
                var uri = Uri.parse(userService.deeplink)

                if (uri.host == "social-taxi" || uri.pathSegments.firstOrNull() == "social-taxi") {
                    uri = uri.buildUpon()
                        .clearQuery()
                        .apply {
                            // Inside apply, uri still refers to the parsed link because the new
                            // value is assigned only after build().
                            uri.queryParameterNames
                                .filter { param -> param != "from" }
                                .forEach { param ->
                                    uri.getQueryParameters(param).forEach { value ->
                                        appendQueryParameter(param, value)
                                    }
                                }
                        }
                        .appendQueryParameter("from", "dashboard")
                        .build()
                }

                val intent = Intent(Intent.ACTION_VIEW, uri)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                try {
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(
                        requireContext(),
                        getString(ru.garratra.base.R.string.application___error__common),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }.scopedByPause()

        _dashboardAdapter
            .onMoreUserServicesClicked
            .throttleUserInput()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                _viewModel.dispatchAction(MainDashboardCardAction.ShowMoreUserServices)
            }.scopedByPause()

        _dashboardAdapter
            .onStoriesItemClick
            .throttleUserInput()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy { index ->
                (_viewModel.state.value as? MainDashboardCardState.MainState)?.let { state ->
                    MainMapStoriesViewerFragment.create(state.stories, index, _requestCodeStoriesViewer, _bundler)
                        .show(parentFragmentManager, null)
                }
            }.scopedByPause()

        _dashboardAdapter
            .onTransportMessageClicked
            .throttleUserInput()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy { transportMessage ->
                MainMapTransportMessageDetailsFragment.create(transportMessage, _bundler)
                    .show(parentFragmentManager, null)
            }.scopedByPause()

        _dashboardAdapter
            .onTransportMessageLinkClicked
            .throttleUserInput()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                _router.showWebViewActivity(requireActivity(), it)
            }.scopedByPause()

        _dashboardAdapter
            .onShowMoreTransportMessagesClicked
            .throttleUserInput()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                _router.showMessagesProfileActivity(requireActivity())
            }.scopedByPause()

        _dashboardAdapter
            .onTransportCardClicked
            .throttleUserInput()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy { index ->
                _analyticManager.reportEvent("dashboard_troika_open")
                _router.showTransportCardByIndex(requireActivity(), index)
            }.scopedByPause()

        _dashboardAdapter
            .onTransportCardAddNewClicked
            .throttleUserInput()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                _analyticManager.reportEvent("dashboard_troika_open")
                // Adding a card requires an authorized account. Otherwise the auth screen opens
                // and no add action is queued.
                when {
                    _accountManager.isAuthorized -> {
                        _viewModel.dispatchAction(MainDashboardCardAction.AddNewTransportCard)
                    }
                    else -> {
                        _router.showAuth(requireActivity())
                    }
                }
            }.scopedByPause()

        // Registered on every onResume with the same key. The FragmentManager keeps one listener
        // per key, so the new one replaces the old. A result is acted on only when both objectId
        // and objectType are present.
        parentFragmentManager.setFragmentResultListener(_requestCodeStoriesViewer, this) { _, b ->
            val objectId = b.getString("objectId")
            val objectType = b.getString("objectType")
            if (objectId != null && objectType != null) {
                (dialog as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_COLLAPSED
                cardEvents.onNext(MainCardsToMapEvents.ShowNearObjectOnMap(objectType, objectId))
            }
        }

        // Checks the map tab whenever the card resumes.
        bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetButtonsContainer
            .findViewById<RadioButton>(R.id.main___bottom_navigation__map)?.isChecked = true

        // Back is acted on at ACTION_UP and consumed there. ACTION_DOWN returns false, which does
        // not cancel the dialog because it is not cancelable.
        dialog?.setOnKeyListener { _, i, event ->
            if (i == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                dismissAction()
                true
            } else {
                false
            }
        }
    }

    override fun onPause() {
        backButtonPressCount = 0

        super.onPause()
    }

    /**
     * Tears down in onStop what onStart set up. The receiver must have been registered, or
     * unregisterReceiver throws.
     */
    override fun onStop() {
        stopLocationMonitoring()
        _compositeDisposable.clear()
        _networkMonitor.stop()

        super.onStop()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        NewDashboardLogger.log("MainDashboardCardFragment.onDismiss(): hash=${System.identityHashCode(this)}, " +
                "parentFragmentManager=$parentFragmentManager")
        NewDashboardLogger.checkDashboardState("MainDashboardCardFragment.onDismiss()", parentFragmentManager)
    }

    override fun dismissAction() {
        // Example: the first back press sets the count to 1 and shows the exit toast. A second
        // press before onPause sets it to 2 and finishes the hosting activity.
        backButtonPressCount++
        if (backButtonPressCount == 1) {
            Toast.makeText(context, ru.garratra.base.R.string.toast_exit_text, Toast.LENGTH_SHORT).show()
        } else {
            (context as Activity).finish()
        }
    }

    override fun onDestroyView() {
        // Resets the activity's status bar to the transparent color when the card's view goes
        // away.
        requireActivity().window.statusBarColor =
            requireContext().getColor(R.color.transparent)
        super.onDestroyView()
    }

    private fun isGeoEnabled(): Boolean = LocationUtils.isGeoUsable(requireContext())

    private fun reloadDashboard() {
        // Outside MainState, for example in Idle, the header flag is sent as false, so the next
        // MainState sets up the header.
        val state = _viewModel.state.value as? MainDashboardCardState.MainState
        _viewModel.dispatchAction(MainDashboardCardAction.Loading(dashboardRequest, state?.isHeaderSetup ?: false))
    }

    private fun setCurrentPositionIfAttached() {
        // Skipped when detached. Any failure from the provider is logged and swallowed so a
        // broadcast cannot crash the fragment.
        val ctx = context ?: return
        try {
            locationProvider.setCurrentUserPosition(ctx)
        } catch (t: Throwable) {
            Timber.w(t, "setCurrentUserPosition failed")
        }
    }

    private fun startLocationMonitoring() {
        // The provider holds a single callback slot, and this assignment replaces whatever was
        // there.
        locationProvider.currentLocationCallback = locationCallback
        val filter = IntentFilter().apply {
            addAction(LocationManager.PROVIDERS_CHANGED_ACTION)
            addAction(LocationManager.MODE_CHANGED_ACTION)
        }
        // RECEIVER_NOT_EXPORTED limits delivery to system and same-app broadcasts.
        ContextCompat.registerReceiver(
            requireContext(),
            providersChangedReceiver,
            filter,
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
    }

    private fun stopLocationMonitoring() {
        // Clears the slot only if it still holds this fragment's callback, leaving one set by
        // another owner in place.
        if (locationProvider.currentLocationCallback === locationCallback) {
            locationProvider.currentLocationCallback = null
        }
        val ctx = requireContext()
        ctx.unregisterReceiver(providersChangedReceiver)
    }

    private fun processFirstTouch() {
        // Without a dialog window there is nothing to hook, so the welcome message is not hidden
        // by touch.
        val window = dialog?.window ?: return
        val windowCallback = window.callback

        // Intercepts the first touch to hide the welcome message, then restores the original callback
        window.callback = object : Window.Callback by windowCallback {
            // Sends HideWelcomeMessage under dashboardRequest.requestKey and restores the saved
            // callback before forwarding. Only the first touch is intercepted.
            override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
                setFragmentResult(
                    dashboardRequest.requestKey,
                    _bundler.intoBundle<DashboardResult>(DashboardResult.HideWelcomeMessage, Bundle())
                )
                window.callback = windowCallback
                return windowCallback.dispatchTouchEvent(ev)
            }
        }
    }

    private fun handleGeoFromReceiver(nowGeoEnabled: Boolean) {
        // реагируем только если состояние изменилось
        if (nowGeoEnabled == wasGeoEnabled) return
        wasGeoEnabled = nowGeoEnabled

        isWaitingFirstLocation = nowGeoEnabled
        if (nowGeoEnabled) {
            setCurrentPositionIfAttached()
        } else {
            reloadDashboard()
        }
    }

    companion object {
        @CheckReturnValue
        fun create(requestKey: String, bundler: Bundler): MainDashboardCardFragment {
            return MainDashboardCardFragment().apply {
                arguments = bundler.intoBundle(DashboardRequest(requestKey), Bundle())
            }
        }

        @CheckReturnValue
        fun Fragment.onResult(requestKey: String, bundler: Bundler): Observable<DashboardResult> {
            return onFragmentResult(requestKey).map { bundle ->
                val result = try {
                    bundler.fromBundle<DashboardResult>(bundle)
                } catch (e: Throwable) {
                    throw Exceptions.propagate(e)
                }
                result ?: throw RuntimeException(
                    "Invalid fragment result (bundle: `$bundle`, expected type: `${DashboardResult::class}`)."
                )
            }
        }
    }
}
