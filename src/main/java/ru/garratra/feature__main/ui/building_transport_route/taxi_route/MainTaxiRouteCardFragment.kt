/*
 * Shows one taxi option as a bottom-sheet card: travel time, arrival time, distance and CO2, the
 * lowest price, and the operators and tariffs to choose from. It also draws the route on the map
 * and hands the order off to the Yandex turbo app or to an operator deeplink. create() packs a
 * TaxiRouteRequest into the arguments, and onViewCreated pushes that request into the view model's
 * taxiData. The taxiData observer inflates the layouts and then reacts to each state. Idle fills
 * the texts and asks for loading, ShowOperators asks for tariffs, and ShowTariffs sizes the card,
 * draws the route and starts watching the active ride. The _isOpenTurboApp flag decides which
 * result onDismiss sends, and turboAppOpenMode, which the active-ride observer sets, decides how
 * the turbo app is opened.
 */
package ru.garratra.feature__main.ui.building_transport_route.taxi_route

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.net.toUri
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.preference.PreferenceManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.geometry.LatLng
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import java.time.LocalDateTime
import javax.annotation.CheckReturnValue
import kotlinx.collections.immutable.persistentListOf
import org.kodein.di.instance
import ru.garratra.base.active_rent.ActiveRentProvider
import ru.garratra.base.common.SpacingItemDecoration
import ru.garratra.base.data.model.Address
import ru.garratra.base.data.model.yandex_taxi.TaxiOrderStatus
import ru.garratra.base.data.model.yandex_taxi.YaTaxiInfo
import ru.garratra.base.router.YaTaxiRouter
import ru.garratra.base.utils.toStringFormat
import ru.garratra.core.format.DisplayFormat
import ru.garratra.core.lazyGet
import ru.garratra.core.map.Polyline
import ru.garratra.core.rx.throttleUserInput
import ru.garratra.core__android.gone
import ru.garratra.core__android.images
import ru.garratra.core__android.inflateInto
import ru.garratra.core__android.onFragmentResult
import ru.garratra.core__android.onThrottledClick
import ru.garratra.core__android.setViewTreeObserverOnce
import ru.garratra.core__android.visible
import ru.garratra.core__android.dimentions.Dimension
import ru.garratra.core__android.span.spannedString
import ru.garratra.core__android.view_model.fragmentViewModel
import ru.garratra.feature__main.R
import ru.garratra.feature__main.common.cards.BaseCardsBottomSheetDialogFragment
import ru.garratra.feature__main.core.map.decode
import ru.garratra.feature__main.core.map.encodePolyline
import ru.garratra.feature__main.core.map.toLatLon
import ru.garratra.feature__main.data.model.api.TaxiResults
import ru.garratra.feature__main.data.model.build_transport_route.FilterCategory
import ru.garratra.feature__main.data.model.build_transport_route.single_route.SingleRouteResult
import ru.garratra.feature__main.data.model.build_transport_route.taxi_route.TaxiRouteRequest
import ru.garratra.feature__main.data.model.route.PolylineBody
import ru.garratra.feature__main.databinding.MainTaxiRouteCardActiveSessionLayoutBinding
import ru.garratra.feature__main.databinding.MainTaxiRouteCardButtonLayoutBinding
import ru.garratra.feature__main.databinding.MainTaxiRouteCardShortContentBinding
import ru.garratra.feature__main.maprouter.MapActionsRouter
import ru.garratra.feature__main.ui.building_transport_route.MapRouteUtils
import ru.garratra.utils.bundler.Bundler
import ru.garratra.utils.bundler.getParams
import ru.garratra.utils.bundler.intoBundle

/**
 * The three fixed strings go to the shared bottom-sheet base, whose containers this card fills and
 * whose header views it hides.
 */
class MainTaxiRouteCardFragment :
    BaseCardsBottomSheetDialogFragment(
        "taxi_route",
        "main_taxi_route_click_close",
        "main_taxi_route_click_error_repeat",
    ) {

    companion object {
        /**
         * The request goes into the arguments through the given Bundler; every result this card
         * later sends uses the request's requestCode as its key.
         */
        @CheckReturnValue
        fun create(
            requestKey: String,
            taxiResult: TaxiResults,
            routePoints: List<Address>,
            filters: List<FilterCategory>,
            isMultimodal: Boolean,
            bundler: Bundler,
        ): MainTaxiRouteCardFragment {
            return MainTaxiRouteCardFragment().apply {
                arguments = TaxiRouteRequest(requestKey, taxiResult, routePoints, filters, isMultimodal).intoBundle(bundler)
            }
        }

        /**
         * Counterpart of create for the receiving fragment: it reads SingleRouteResult values
         * under the same key with the same Bundler. Depending on how the card closed, the value is
         * HideCard, RestoreRoute, RestoreMainBuildTransportRoute or Default.
         */
        @CheckReturnValue
        fun onResult(
            receiver: Fragment,
            requestKey: String,
            bundler: Bundler,
        ): Observable<SingleRouteResult> {
            return receiver.onFragmentResult<SingleRouteResult>(requestKey, bundler)
        }
    }

    /**
     * Binds to the button container, which exists only after onViewCreated inflates the button
     * layout into the base buttons container.
     */
    private val bindingButtonLayout: MainTaxiRouteCardButtonLayoutBinding by viewBinding(
        MainTaxiRouteCardButtonLayoutBinding::bind,
        R.id.main__taxi_route_card___button_layout__container,
    )

    /**
     * Covers the active-ride block; its height is added to the card height when the tariffs are
     * shown.
     */
    private val bindingActiveSession: MainTaxiRouteCardActiveSessionLayoutBinding by viewBinding(
        MainTaxiRouteCardActiveSessionLayoutBinding::bind,
        R.id.active_taxi_session_container,
    )

    /**
     * Set to true only when the order is handed off, and reset to false on every other close path
     * first. Because of this, onDismiss sends RestoreRoute after a hand-off and HideCard
     * otherwise.
     */
    var _isOpenTurboApp = false

    /**
     * Keeps the active-ride observer from being registered more than once, since ShowTariffs can
     * arrive repeatedly.
     */
    private var isActiveSessionObserved = false

    /**
     * Bound when the short-content stub is inflated inside the taxiData observer; the state
     * observer reads it only because it is registered after that point.
     */
    private lateinit var shortContentBinding: MainTaxiRouteCardShortContentBinding

    /**
     * Starts as DETAILED_OPEN; the active-ride observer switches it to RAW_OPEN while a ride
     * exists and back again when none is left.
     */
    private var turboAppOpenMode = TurboAppOpenMode.DETAILED_OPEN

    enum class TurboAppOpenMode {
        RAW_OPEN, DETAILED_OPEN
    }

    /**
     * The operator alias whose orders go through the turbo app; any other alias is ordered through
     * a deeplink.
     */
    private val yandexAlias: String = "ytaxi"

    private val _bundler: Bundler by instance()

    private val _mapActionsRouter: MapActionsRouter by instance()

    private val _yaTaxiRouter: YaTaxiRouter by instance()

    private val _displayFormat: DisplayFormat by instance()

    private val _activeRentProvider: ActiveRentProvider by instance()

    private val _viewModel: MainTaxiRouteCardViewModel by fragmentViewModel()

    /**
     * At order time, the selected item of this list supplies the tariff alias.
     */
    private val _tariffsAdapter: MainTaxiRouteTariffAdapter by lazyGet { MainTaxiRouteTariffAdapter() }

    private val _operatorsAdapter: MainTaxiRouteOperatorsAdapter by lazyGet { MainTaxiRouteOperatorsAdapter() }

    /**
     * The back key's release first sends the restore result, then returns false so the dialog
     * still handles the back press itself.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        dialog.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                putFragmentResult()
                false // let the dialog handle the back release
            } else {
                false // let the dialog handle every other key event
            }
        }

        // With skipCollapsed set, hiding the sheet skips the collapsed state and goes straight to
        // hidden.
        dialog.behavior.skipCollapsed = true

        return dialog
    }

    /**
     * Everything in the card depends on taxiData holding a request, and both onDismiss and the
     * button setup read it with a non-null assertion.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The request is read back from the arguments with the same Bundler that create used.
        val args = arguments?.getParams<TaxiRouteRequest>(_bundler)

        // Posting the arguments delivers the request to the observer below; a request already
        // kept in taxiData is delivered as it is. If arguments are absent, taxiData is left as it was.
        if (_viewModel.taxiData.value == null) args?.let(_viewModel.taxiData::postValue)

        // Builds the card for each request that arrives; null values are ignored.
        _viewModel.taxiData.observe(this) { request ->
            request ?: return@observe

            if (_viewModel.taxiData == null) {
                _isOpenTurboApp = false
                dismiss()
            }

            // A newly delivered request starts with no hand-off pending.
            _isOpenTurboApp = false

            val taxiResult = request.taxiResult
                .copy(
                    services = request.taxiResult.services,
                )

            _viewModel.onEvent().observe(viewLifecycleOwner, eventsObserver())

            // The stub's layout has to be set before the inflate call further down, which turns
            // the stub into the short content.
            bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetShortContainer.setLayoutResource(R.layout.main__taxi_route_card___short_content)
            inflateActiveSessionContainer(R.layout.main__taxi_route_card___active_session_layout, R.color.yandex_taxi_yellow)

            // The post delays the button setup until the inflated layout is attached, so
            // bindingButtonLayout can find its container by id.
            inflateInto(R.layout.main__taxi_route_card___button_layout, bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetButtonsContainer)
                .post {
                    // For multimodal requests, closing the dialog clears the hand-off flag and
                    // dismisses the fragment.
                    if (_viewModel.taxiData.value!!.isMultimodal) {
                        dialog?.setOnDismissListener {
                            _isOpenTurboApp = false
                            dismiss()
                        }
                    }

                    bindingButtonLayout.mainTaxiRouteCardButtonLayoutTrip.text = getString(ru.garratra.base.R.string.taxi_yandex_service_order_taxi)
                    // On each throttled tap, the selected operator and tariff are read from the
                    // adapters. With a single operator, the operators list stays empty, so the
                    // alias falls back to the first service. The tariff alias is null when no
                    // tariff item is selected.
                    bindingButtonLayout.mainTaxiRouteCardButtonLayoutTrip.onThrottledClick
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeBy(onNext = {
                            val alias = _operatorsAdapter.currentList.firstOrNull { it.selected }?.operator?.alias
                                ?: taxiResult.services.first().alias
                            val tariffAlias = _tariffsAdapter.currentList.firstOrNull { it.selected }?.tariff?.alias

                            _viewModel.dispatchAction(MainTaxiRouteCardAction.OrderTaxiClicked(request, alias, tariffAlias, taxiResult))
                        }).scopedByDestroy()
                }

            // The card shows its own title and close button in the short content, so the base
            // header views are hidden.
            with(bindingBaseCardsBottomSheetDialogFragment) {
                sequenceOf(
                    commonCardsBottomSheetDecor,
                    commonCardsBottomSheetTitle,
                    commonCardsBottomSheetSubtitle,
                    commonCardsBottomSheetClose,
                ).forEach(View::gone)
            }

            // Inflating the stub replaces it with the short-content layout, and that view is bound
            // here.
            shortContentBinding = MainTaxiRouteCardShortContentBinding.bind(bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetShortContainer.inflate())

            // Observing the state after a post means the containers are laid out before any state
            // fills them.
            bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetMainContainer.post {
                _viewModel.state.observe(viewLifecycleOwner) { state ->
                    when (state) {
                        is MainTaxiRouteCardState.Idle -> {
                            // Average time is treated as seconds when adding to now; for example,
                            // a value of 900 at 12:00 shows an arrival time of 12:15.
                            val time = taxiResult.average.time
                            val ctx = requireContext()

                            shortContentBinding.mainTaxiRouteCardTitle.text = "~ ${time.toStringFormat(ctx)}"

                            val timeFormat = _displayFormat.timeFormatter()
                            val arrivalTime = LocalDateTime.now().plusSeconds(taxiResult.average.time.value.toLong())

                            shortContentBinding.mainTaxiRouteCardSubtitle.text = ctx.getString(R.string.main__transport_route__arrival_time, timeFormat.format(arrivalTime))
                            // Distance and CO2 are joined by a middle dot with non-breaking spaces
                            // on both sides, so the separator cannot wrap onto its own line.
                            shortContentBinding.mainTaxiRouteCardDescription.text = ctx.spannedString {
                                it.append(_displayFormat.distanceFormatter().format(taxiResult.router.distance))
                                    .append('\u00A0')
                                    .append("\u00B7")
                                    .append('\u00A0')
                                    .append(requireContext().getString(R.string.main__transport_route__co2, taxiResult.router.co2Emissions))
                            }

                            val min = taxiResult.min

                            // With no minimum price the price text is empty; otherwise it reads
                            // "от" followed by the price and the rouble sign.
                            shortContentBinding.mainTaxiRouteCardPrice.text = min?.let { "от ${it.price} ₽" } ?: ""

                            shortContentBinding.mainTaxiRouteCardShortContentTariffs.adapter = _tariffsAdapter
                            shortContentBinding.mainTaxiRouteCardShortContentTariffs.addItemDecoration(
                                SpacingItemDecoration.horizontalSpace(
                                    Dimension.dp(8f)
                                )
                            )

                            shortContentBinding.mainTaxiRouteCardOperators.adapter = _operatorsAdapter
                            shortContentBinding.mainTaxiRouteCardOperators.addItemDecoration(
                                SpacingItemDecoration.horizontalSpace(
                                    Dimension.dp(-16f)
                                )
                            )

                            // Multimodal requests hide this close button and rely on back or
                            // dismiss, which clear the flag in their own way.
                            shortContentBinding.mainTaxiRouteCardClose.isVisible = !request.isMultimodal

                            // Clears the hand-off flag so onDismiss sends HideCard, then runs the
                            // base dismiss action.
                            shortContentBinding.mainTaxiRouteCardClose.setOnClickListener {
                                _isOpenTurboApp = false
                                dismiss()

                                dismissAction()
                            }

                            // Idle ends by asking the view model to start loading for this
                            // request.
                            _viewModel.dispatchAction(MainTaxiRouteCardAction.InitLoading(request))
                        }

                        is MainTaxiRouteCardState.ShowOperators -> {
                            // With one operator, only its icon is shown and the operators list
                            // stays empty and hidden; tariffs are loaded for that operator.
                            if (taxiResult.services.size == 1) {
                                _viewModel.dispatchAction(
                                    MainTaxiRouteCardAction.LoadTariffs(
                                        request = request,
                                        alias = taxiResult.services.first().alias,
                                    )
                                )

                                images.load(taxiResult.services.first().icon).into(shortContentBinding.mainTaxiRouteCardOperatorSingle)
                                shortContentBinding.mainTaxiRouteCardOperatorSingle.visible()
                                shortContentBinding.mainTaxiRouteCardOperators.gone()
                            } else {
                                // With several operators, the first one is preselected and its
                                // tariffs are loaded, matching the default used by the order
                                // button.
                                _operatorsAdapter.submitList(
                                    taxiResult.services.mapIndexed { i, operator ->
                                        MainTaxiRouteOperatorsAdapter.Item(
                                            operator = operator,
                                            selected = i == 0,
                                        )
                                    }
                                )

                                shortContentBinding.mainTaxiRouteCardOperatorSingle.gone()
                                shortContentBinding.mainTaxiRouteCardOperators.visible()

                                _viewModel.dispatchAction(
                                    MainTaxiRouteCardAction.LoadTariffs(
                                        request = request,
                                        alias = taxiResult.services.first().alias,
                                    )
                                )
                            }
                        }

                        is MainTaxiRouteCardState.ShowTariffs -> {
                            // The first tariff is preselected. The commit callback then waits for
                            // one layout pass so the measured heights are real before the card is
                            // sized.
                            _tariffsAdapter.submitList(
                                state.taxiServiceResults.tariffs.mapIndexed { i, tariff ->
                                    MainTaxiRouteTariffAdapter.Item(
                                        tariff = tariff,
                                        selected = i == 0,
                                    )
                                },
                            ) {
                                shortContentBinding.mainTaxiRouteCardShortContentTariffs.setViewTreeObserverOnce {
                                    val shortContentHeight = bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetShortContainer.height
                                    // When the active-ride block has no root, it adds 0 to the
                                    // height.
                                    val activeRentContainerHeight = bindingActiveSession.root?.height ?: 0

                                    // The card opens half-expanded at exactly the short content
                                    // plus the active-ride block, for example 300 + 120 = 420 px.
                                    setupHeader(
                                        title = "",
                                        halfExpandedMode = HalfExpandedMode.Exactly(sizePx = shortContentHeight + activeRentContainerHeight),
                                        initCardMode = InitCardMode.HalfExpandedOnly(
                                            sizePx = shortContentHeight + activeRentContainerHeight,
                                            displayMapButtonsOverCard = false,
                                        ),
                                    )

                                    // the route must stay visible above the card and its header
                                    val bottomPadding = shortContentHeight + activeRentContainerHeight +
                                        bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetHeader.height

                                    // The POI lookup is controlled by a preference; in that branch
                                    // the route is drawn again each time the POI data arrives.
                                    if (isPoiOnRouteEnabled()) {
                                        val polylines = ArrayList<Polyline>().apply {
                                            add(Polyline.of(taxiResult.router.encoded_polyline))
                                        }
                                        getPoiObjectsOnPolylinesRoute(polylines, taxiResult, bottomPadding)
                                    } else {
                                        routeOnMap(taxiResult, bottomPadding)
                                    }

                                    routeOnMap(taxiResult, bottomPadding)

                                    // Active-ride tracking starts only once the tariffs are shown
                                    // and the card is sized.
                                    observeActiveSession()
                                }
                            }
                        }

                        is MainTaxiRouteCardState.OpenDeeplink -> {
                            // Opens the operator's deeplink with a generic VIEW intent.
                            Intent(Intent.ACTION_VIEW).run {
                                data = state.deeplink.link.toUri()
                                requireContext().startActivity(this)
                            }
                        }

                        is MainTaxiRouteCardState.OpenTurboApp -> {
                            // When enabled, the order is handed off; otherwise the Yandex taxi
                            // profile opens from the map entry point.
                            if (state.enabled) {
                                handleOrderTaxiButtonClick(
                                    alias = state.alias,
                                    tariffAlias = state.tariffAlias,
                                    args = state.request,
                                    taxiResult = state.taxiResults,
                                )
                            } else {
                                _yaTaxiRouter.openYaTaxiProfile(
                                    requireActivity() as AppCompatActivity,
                                    null,
                                    true,
                                    YaTaxiRouter.ENTRY_POINT_TYPE.MAP
                                )
                            }
                        }

                        // The loading states leave the card as it is.
                        MainTaxiRouteCardState.LoadingTariffs -> Unit
                        is MainTaxiRouteCardState.LoadingTariffsResultsFailed -> Unit

                    }
                }
            }
        }
    }

    /**
     * Subscriptions are scoped to pause and created again on every resume, so clicks are handled
     * only while the card is resumed.
     */
    override fun onResume() {
        super.onResume()

        _operatorsAdapter
            .onOperatorClicked
            .throttleUserInput()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy { position ->
                val args = arguments?.getParams<TaxiRouteRequest>(_bundler)

                if (args != null) {
                    // Rebuilds the selection so only the item at the clicked position is true; a
                    // null position clears every item.
                    val newOperators = _operatorsAdapter.currentList.mapIndexed { i, item ->
                        item.copy(
                            item.operator,
                            position?.takeIf { i == position } == i,
                        )
                    }

                    // The index used for loading falls back to 0 when the position is null or out
                    // of range; for example, position 1 of 3 loads operator 1's tariffs.
                    val selectedIndex = position?.takeIf { it in newOperators.indices } ?: 0

                    _viewModel.dispatchAction(
                        MainTaxiRouteCardAction.LoadTariffs(
                            request = args,
                            alias = newOperators[selectedIndex].operator.alias,
                        )
                    )

                    // The new selection is submitted after the tariff request, and the order
                    // button reads it from currentList.
                    _operatorsAdapter.submitList(newOperators)
                }
            }.scopedByPause()

        // A tariff click changes only the selection; the order button reads that selection when
        // tapped.
        _tariffsAdapter
            .onTariffClicked
            .throttleUserInput()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy { position ->
                val newTariffs = _tariffsAdapter.currentList.mapIndexed { i, item ->
                    item.copy(
                        item.tariff,
                        position?.takeIf { i == position } == i,
                    )
                }

                _tariffsAdapter.submitList(newTariffs)
            }.scopedByPause()

        // A base dismiss event sends the Default result under the request's code and then closes
        // the card; consecutive equal events are ignored.
        dismissEvent
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                _isOpenTurboApp = false
                arguments?.getParams<TaxiRouteRequest>(_bundler)?.let { args ->
                    setFragmentResult(args.requestCode, _bundler.intoBundle<SingleRouteResult>(SingleRouteResult.Default))
                }

                dismiss()
            }.scopedByPause()
    }

    /**
     * Hands the original route points and filters back so the main route builder can be restored.
     * Multimodal requests just close, and nothing is sent when the arguments are missing.
     */
    private fun putFragmentResult() {
        val args = arguments?.getParams<TaxiRouteRequest>(_bundler)

        if (args != null) {
            if (args.isMultimodal) {
                _isOpenTurboApp = false
                dismiss()
                return
            }

            setFragmentResult(
                args.requestCode,
                SingleRouteResult.RestoreMainBuildTransportRoute(
                    routePoints = args.routePoints,
                    filters = args.filters,
                ).intoBundle(_bundler)
            )
        }

    }

    /**
     * Sent when the card closes after an order hand-off.
     */
    private fun restoreRoute(requestKey: String) {
        setFragmentResult(requestKey, SingleRouteResult.RestoreRoute.intoBundle(_bundler))
    }

    /**
     * Sent when the card closes without a hand-off.
     */
    private fun hideCard(requestKey: String) {
        setFragmentResult(requestKey, SingleRouteResult.HideCard.intoBundle(_bundler))
    }

    /**
     * The start and finish markers come from the first and last decoded points of the route
     * polyline, which must be present and non-empty. Nothing is drawn when the router has no map.
     */
    private fun routeOnMap(taxiResult: TaxiResults, bottomPadding: Int) {
        val step = taxiResult.router.toTaxiRouteStep()
        _mapActionsRouter.getMap(requireContext().applicationContext)?.let {
            MapRouteUtils.createRouteOnMap(
                map = it,
                routeSteps = persistentListOf(step),
                waypoint = persistentListOf(),
                pointStart = step.encodedPolyline!!.decode().first().toLatLon(),
                pointFinish = step.encodedPolyline!!.decode().last().toLatLon(),
                context = requireContext(),
                bottomPadding = bottomPadding,
            )
        }
    }

    /**
     * Decodes the points of every polyline in list order into one list and encodes them again as a
     * single polyline for the POI request.
     */
    private fun getPoiObjectsOnPolylinesRoute(
        polylines: List<Polyline>,
        taxiResult: TaxiResults,
        bottomPadding: Int
    ) {
        val routePointList = mutableListOf<Point>()

        polylines.forEach {
            it.decode().forEach { point -> routePointList.add(point) }
        }

        val encodedPolyline = routePointList.encodePolyline()

        val polylineBody: PolylineBody = PolylineBody(encodedPolyline)

        _viewModel.getPoiListByPolyline(polylineBody)

        // Earlier observers are removed first, so repeated ShowTariffs states do not stack up
        // redraws. Each POI result redraws the route and then the POI layer.
        _viewModel.poiOnRouteStruct.removeObservers(this@MainTaxiRouteCardFragment)
        _viewModel.poiOnRouteStruct.observe(this@MainTaxiRouteCardFragment, { poiOnRouteStruct ->
            routeOnMap(taxiResult, bottomPadding)
            _mapActionsRouter.buildPoiOnRouteLayer(
                poiOnRouteStruct!!,
                requireContext(),
            )
        })
    }

    /**
     * When the preference has never been written, it reads as true.
     */
    private fun isPoiOnRouteEnabled(): Boolean {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext())
        return sharedPreferences.getBoolean("attraction_param_use_once_mode", true)
    }

    /**
     * No rides, or an empty list, means DETAILED_OPEN and the "order taxi" label. Otherwise the
     * mode is RAW_OPEN, the label becomes "go to order", and the block shows the first ride's
     * status. The progress bar is visible only while that status is search.
     */
    private fun observeActiveSession() {
        if (isActiveSessionObserved) return
        isActiveSessionObserved = true

        _activeRentProvider
            .yandexTaxiRideItemsStructGet()
            .observe(viewLifecycleOwner) { activeSessionResult ->
                if (activeSessionResult == null || activeSessionResult.yandexTaxiSessionDataList.isNullOrEmpty()) {
                    turboAppOpenMode = TurboAppOpenMode.DETAILED_OPEN
                    switchActiveSessionVisibility(false, bindingActiveSession.root)
                    bindingButtonLayout.mainTaxiRouteCardButtonLayoutTrip.text = getContext()?.getString(ru.garratra.base.R.string.taxi_yandex_service_order_taxi)
                } else {
                    turboAppOpenMode = TurboAppOpenMode.RAW_OPEN
                    switchActiveSessionVisibility(true, bindingActiveSession.root)
                    bindingButtonLayout.mainTaxiRouteCardButtonLayoutTrip.text =
                        getContext()?.getString(ru.garratra.base.R.string.taxi_yandex_service_go_to_order)

                    val statusInfoContainer = activeSessionResult
                        .yandexTaxiSessionDataList
                        .first()
                        .getTextMessageToDisplayInCurrentStatus(
                            requireActivity() as? AppCompatActivity
                                ?: return@observe
                        )

                    bindingActiveSession.activeTaxiSessionPopupHeaderTv.text = statusInfoContainer.headerText

                    bindingActiveSession.activeTaxiSessionPopupBodyTv.text = statusInfoContainer.extraInfoText
                    // set progress bar visibility
                    bindingActiveSession.activeTaxiSessionPopupProgressBar.isVisible =
                        statusInfoContainer.status == TaxiOrderStatus.search
                    // expand the sheet once the active session content is shown
                    Handler(Looper.getMainLooper()).post {
                        // The cast and the state change are wrapped, so any throwable raised here
                        // is ignored.
                        try {
                            (dialog as BottomSheetDialog).behavior.state = BottomSheetBehavior.STATE_EXPANDED
                        } catch (ignored: Throwable) {
                        }
                    }
                }
            }
    }

    /**
     * The flag is set first, so onDismiss sends RestoreRoute even if the hand-off does nothing.
     * RAW_OPEN opens the turbo app without route data. DETAILED_OPEN passes the route's start and
     * end coordinates and the tariff alias, or an empty string if there is none. Other operators
     * request a deeplink only when a tariff alias is present.
     */
    private fun handleOrderTaxiButtonClick(
        alias: String,
        tariffAlias: String?,
        args: TaxiRouteRequest,
        taxiResult: TaxiResults,
    ) {
        _isOpenTurboApp = true
        when (alias) {
            yandexAlias -> {
                when (turboAppOpenMode) {
                    TurboAppOpenMode.RAW_OPEN -> {
                        _yaTaxiRouter.openTurboApp(
                            requireActivity() as AppCompatActivity,
                            null,
                            true,
                        )
                    }
                    TurboAppOpenMode.DETAILED_OPEN -> {
                        val step = taxiResult.router.toTaxiRouteStep()

                        val start: LatLng = step.encodedPolyline!!.decode().first().toLatLon()
                        val end: LatLng = step.encodedPolyline!!.decode().last().toLatLon()

                        _yaTaxiRouter.openTurboApp(
                            requireActivity() as AppCompatActivity,
                            YaTaxiInfo(
                                start.latitude to start.longitude,
                                end.latitude to end.longitude,
                                tariffAlias ?: "",
                            )
                        )
                    }
                }
            }
            else -> {
                tariffAlias?.let {
                    _viewModel.dispatchAction(MainTaxiRouteCardAction.LoadDeeplink(args, alias, tariffAlias))
                }
            }
        }
    }

    /**
     * Chooses the result by the hand-off flag, then clears the drawn route and the POI layer from
     * the map before the base dismiss runs.
     */
    override fun onDismiss(dialog: DialogInterface) {
        if (!_isOpenTurboApp) {
            hideCard(_viewModel.taxiData.value!!.requestCode)
        } else {
            restoreRoute(_viewModel.taxiData.value!!.requestCode)
        }

        _mapActionsRouter.getMap(requireContext())?.let { MapRouteUtils.clearRouteOnMap(requireContext(), it) }
        _mapActionsRouter.removePoiOnRouteLayer(requireContext())

        super.onDismiss(dialog)
    }

}
