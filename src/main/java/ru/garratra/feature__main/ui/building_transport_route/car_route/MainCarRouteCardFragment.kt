/*
 * Shows a bottom-sheet card that lists alternative car routes, draws them on the map, lets the
 * user pick one and reports the outcome to the caller as a fragment result. create packs a
 * CarRouteRequest into the arguments, and onViewCreated reads it back, computes per-route
 * time-difference labels, inflates the short content and draws the routes. Drawing either happens
 * at once or waits for points of interest loaded through the view model along the selected route,
 * depending on a preference. onResume subscribes to route clicks, which change selectedIndex and
 * redraw, and to dismiss events; the back key and dismiss events post different SingleRouteResult
 * values, which onResult turns back into objects for the caller.
 */
package ru.garratra.feature__main.ui.building_transport_route.car_route

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.preference.PreferenceManager

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.geometry.LatLng

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.exceptions.Exceptions
import io.reactivex.rxkotlin.subscribeBy

import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

import javax.annotation.CheckReturnValue

import kotlinx.collections.immutable.persistentListOf

import org.kodein.di.instance

import ru.garratra.base.common.SpacingItemDecoration
import ru.garratra.base.data.model.Address
import ru.garratra.base.router.Router
import ru.garratra.core.create
import ru.garratra.core.lazyGet
import ru.garratra.core.format.DisplayFormat
import ru.garratra.core.map.Polyline
import ru.garratra.core.rx.throttleUserInput
import ru.garratra.core__android.gone
import ru.garratra.core__android.onFragmentResult
import ru.garratra.core__android.dimentions.Dimension
import ru.garratra.core__android.view_model.ViewModelLazy
import ru.garratra.core__android.di.getFactoryInstance
import ru.garratra.feature__main.R
import ru.garratra.feature__main.common.cards.BaseCardsBottomSheetDialogFragment
import ru.garratra.feature__main.core.map.decode
import ru.garratra.feature__main.core.map.toLatLon
import ru.garratra.feature__main.core.map.encodePolyline
import ru.garratra.feature__main.data.model.build_transport_route.FilterCategory
import ru.garratra.feature__main.data.model.build_transport_route.RouteResults.RouteResultItem
import ru.garratra.feature__main.data.model.build_transport_route.car_route.CarRouteRequest
import ru.garratra.feature__main.data.model.build_transport_route.single_route.SingleRouteResult
import ru.garratra.feature__main.data.model.route.PolylineBody
import ru.garratra.feature__main.databinding.MainCarRouteCardShortContentBinding
import ru.garratra.feature__main.maprouter.MapActionsRouter
import ru.garratra.feature__main.ui.building_transport_route.MapRouteUtils
import ru.garratra.utils.bundler.Bundler

/**
 * The arguments bundle holds the CarRouteRequest and is read again in onViewCreated, on each
 * dismiss event and in putFragmentResult, so it must stay readable by the Bundler for the
 * fragment's whole life.
 */
internal class MainCarRouteCardFragment : BaseCardsBottomSheetDialogFragment(
    "car_route",
    "main_car_route_click_close",
    "main_car_route_click_error_repeat",
) {

    companion object {

        /**
         * The requestKey becomes the request's requestCode, the key every result is posted under,
         * so the caller must pass the same key to onResult.
         */
        @CheckReturnValue
        fun create(
            requestKey: String,
            routeResults: List<RouteResultItem>,
            routePoints: List<Address>,
            filters: List<FilterCategory>,
            bundler: Bundler,
        ) = MainCarRouteCardFragment().apply {
            arguments = bundler.intoBundle(CarRouteRequest(requestKey, routeResults, routePoints, filters))
        }

        /**
         * Maps each fragment result posted under requestKey to a SingleRouteResult;
         * Exceptions.propagate rethrows runtime exceptions and errors from the Bundler as they are
         * and wraps checked ones, failing the stream either way.
         */
        @CheckReturnValue
        fun onResult(receiver: Fragment, requestKey: String, bundler: Bundler): Observable<SingleRouteResult> {
            return receiver.onFragmentResult(requestKey).map { bundle ->
                val result = try {
                    bundler.fromBundle<SingleRouteResult>(bundle)
                } catch (e: Throwable) {
                    throw Exceptions.propagate(e)
                }
                // A null from fromBundle means the bundle did not hold the expected type; the
                // message includes the bundle to help tell which key or type was wrong.
                result ?: throw RuntimeException(
                    "Invalid fragment result (bundle: `${bundle}`, expected type: `${SingleRouteResult::class}`)."
                )
            }
        }
    }

    /**
     * Assigned in onViewCreated from the inflated short content and read only inside the posted
     * runnable there.
     */
    private lateinit var shortContentBinding: MainCarRouteCardShortContentBinding

    private val _displayFormat: DisplayFormat by instance()
    private val _bundler: Bundler by instance()
    private val _mapActionsRouter: MapActionsRouter by instance()
    private val _router: Router by instance()
    private val _viewModel: MainCarRouteViewModel by ViewModelLazy(
        MainCarRouteViewModel::class,
        { viewModelStore },
        { getFactoryInstance(this) },
        { lifecycle },
    )
    /**
     * Built on first access, so the injected DisplayFormat is resolved only when the adapter is
     * first used.
     */
    private val _adapter by lazyGet { CarRouteAdapter(_displayFormat) }

    /**
     * Set from the request in onViewCreated; while it is null, neither onViewCreated nor onResume
     * draws anything.
     */
    var routeResults: List<RouteResultItem>? = null
    /**
     * Pairs of route id and difference label, looked up by id for each route in createLineOnMap.
     */
    private var differenceList: List<Pair<String, String>>? = null
    /**
     * Index into routeResults of the highlighted route; it starts at the first route, which the
     * adapter also marks selected, and changes only on adapter clicks.
     */
    private var selectedIndex = 0

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            // Releasing the back key hands the route state back to the caller and lets the dialog handle it
            setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                    putFragmentResult()
                    false
                } else {
                    // Every other key event, including the back key's press, is passed on to the
                    // dialog.
                    false
                }
            }

            behavior.apply {
                // With skipCollapsed the sheet skips the collapsed state and goes straight to
                // hidden when dragged down from expanded.
                skipCollapsed = true
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val carRouteRequest = arguments?.let { bundle ->
            _bundler.fromBundle<CarRouteRequest>(bundle)
        }

        // Without a readable request there is nothing to show, so the card closes and returns
        // before the null request is used below.
        if (carRouteRequest == null) {
            dismiss()
            return
        }

        routeResults = carRouteRequest.routeResults

        // Example: ids a, b, c with 25, 27 and 26 minutes give the labels empty, +2 мин and +1
        // мин.
        val diff = carRouteRequest.routeResults.map { Pair(it.id, it.routeTime.minutes) }
        differenceList = getRelativeTimePairsWithId(diff)

        // The layout resource has to be set on the stub container before inflate() is called
        // below.
        bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetShortContainer
            .setLayoutResource(R.layout.main__car_route_card___short_content)

        // Hides the base card's standard buttons, title, subtitle, decor and close button; this
        // card has its own close button in the short content.
        sequenceOf(
            bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetButtonsContainer,
            bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetDecor,
            bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetTitle,
            bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetSubtitle,
            bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetClose,
        ).forEach { it.gone() }

        shortContentBinding = MainCarRouteCardShortContentBinding.bind(
            bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetShortContainer.inflate()
        )

        // Posted so it runs after layout, when the short container's measured height can be read
        // and used for both the initial and the half-expanded sheet height.
        bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetMainContainer.post {
            val shortContentHeight = bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetShortContainer.height
            setupHeader(
                title = getString(R.string.main__car_route_card___title),
                initCardMode = InitCardMode.HalfExpandedOnly(shortContentHeight, false),
                halfExpandedMode = HalfExpandedMode.Exactly(shortContentHeight),
                isDraggable = false,
            )

            shortContentBinding.mainCarRouteCardShortContentRoutes.apply {
                adapter = _adapter
                addItemDecoration(SpacingItemDecoration.horizontalSpace(Dimension.dp(8f)))
            }

            // Only the first item starts selected, which matches selectedIndex starting at 0.
            _adapter.submitList(carRouteRequest.routeResults.mapIndexed { index, it ->
                CarRouteAdapter.Item(it, index == 0)
            })

            // Closes the dialog first and then runs the base card's dismissAction.
            shortContentBinding.mainCarRouteCardClose.setOnClickListener {
                dismiss()
                dismissAction()
            }
        }

        // First drawing uses the default index 0; onResume draws again with selectedIndex.
        routeResults?.let { createPolyline(it) }
    }

    override fun onResume() {
        super.onResume()

        // Each resume redraws the map with the currently selected route.
        routeResults?.let { createPolyline(it, selectedIndex) }

        // Clicks are throttled and observed on the main thread because the handler updates the
        // adapter and the map.
        val routeClicks = _adapter.onRouteItemClick
            .throttleUserInput()
            .observeOn(AndroidSchedulers.mainThread())
        scopedByPause(routeClicks.subscribeBy(
            onNext = { index ->
                val newList = _adapter.currentList.mapIndexed { ind, item ->
                    item.copy(item.routeResultItem, index == ind)
                }
                selectedIndex = index
                routeResults?.let { createPolyline(routes = it, changedIndex = index) }
                _adapter.submitList(newList)
            }
        ))

        // distinctUntilChanged drops an immediate repeat of the same dismiss value, so the Default
        // result is not posted twice in a row for it.
        val dismisses = dismissEvent
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
        scopedByPause(dismisses.subscribeBy(
            onNext = {
                val request = arguments?.let { bundle ->
                    _bundler.fromBundle<CarRouteRequest>(bundle)
                }

                request?.let {
                    // Default is posted under the caller's request code before dismissing, unlike
                    // the back key path, which posts RestoreMainBuildTransportRoute.
                    setFragmentResult(
                        requestKey = it.requestCode,
                        result = _bundler.intoBundle<SingleRouteResult>(SingleRouteResult.Default),
                    )
                }

                dismiss()
            }
        ))
    }

    /**
     * Reads the request again from the arguments and hands back its original route points and
     * filters; nothing is posted if the arguments cannot be read.
     */
    private fun putFragmentResult() {
        val request = arguments?.let { bundle ->
            _bundler.fromBundle<CarRouteRequest>(bundle)
        }

        request?.let {
            setFragmentResult(
                requestKey = it.requestCode,
                result = _bundler.intoBundle(
                    SingleRouteResult.RestoreMainBuildTransportRoute(routePoints = it.routePoints, filters = it.filters)
                ),
            )
        }
    }

    /**
     * Runs on every dismissal, whether by back key, close button or dismiss event, and removes the
     * drawn routes and the POI layer from the map.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        _mapActionsRouter.getMap(requireContext())?.let { mapboxMap ->
            MapRouteUtils.clearRouteOnMap(requireContext(), mapboxMap)
        }
        _mapActionsRouter.removePoiOnRouteLayer(requireContext())
    }

    /**
     * Produces the quoted literal prefix followed by the 24-hour time, such as 14:05 for five past
     * two in the afternoon, used as each route's arrival label.
     */
    private fun formatLocalDateTime(dateTime: LocalDateTime): String {
        val formatter = DateTimeFormatter.ofPattern("'На месте в' HH:mm")
        return formatter.format(dateTime)
    }


    /**
     * With POI mode on, the encoded step polylines of the route at changedIndex are collected and
     * sent for POI lookup, and the lines are drawn only when the POIs arrive; otherwise the lines
     * are drawn at once. An index out of range yields an empty polyline list.
     */
    private fun createPolyline(
        routes: List<RouteResultItem>,
        changedIndex: Int = 0
    ) {
        if (isPoiOnRouteEnabled()) {
            val polylines = mutableListOf<Polyline>()
            routes.getOrNull(changedIndex)?.let {
                // Steps without an encoded polyline add nothing to the list.
                it.routeSteps?.forEach{ routeStep ->
                    routeStep.encodedPolyline?.let { polylineString ->
                        polylines.add(polylineString)
                    }
                }
            }
            getPoiObjectsOnPolylinesRoute(polylines, changedIndex)
        } else {
            createLineOnMap(changedIndex)
        }
    }

    /**
     * Draws every route, not only the selected one: the route at changedIndex gets the first
     * colour and a duration label, and the others get the second colour and no duration. Only
     * index 0 is passed isNotClearRouteMap false. Start and finish come from the first decoded
     * point of the first step and the last decoded point of the last step.
     */
    private fun createLineOnMap(changedIndex: Int = 0) {
        routeResults?.forEachIndexed { index, it ->
            _mapActionsRouter.getMap(requireContext().applicationContext)?.let { mapboxMap ->
                MapRouteUtils.createRouteOnMap(
                    map = mapboxMap,
                    routeSteps = it.routeSteps,
                    waypoint = it.waypoints?.let { waypoints ->
                        waypoints.fold(waypoints.create()) { acc, wp ->
                            acc.add(LatLng(wp.lat, wp.lon))
                        }
                    } ?: persistentListOf(),
                    pointStart = it.routeSteps
                        .first()
                        .encodedPolyline!!
                        .decode()
                        .first()
                        .toLatLon(),
                    pointFinish = it.routeSteps
                        .last()
                        .encodedPolyline!!
                        .decode()
                        .last()
                        .toLatLon(),
                    context = requireContext(),
                    isCarRouteSecondColor = index != changedIndex,
                    isNotClearRouteMap = index != 0,
                    differenceInfo = differenceList?.firstOrNull { pair -> pair.first == it.id }?.second,
                    durationInfo = if (index == changedIndex) _displayFormat.minutesFormatter(it.routeTime.minutes) else null,
                    arrivalInfo = formatLocalDateTime(it.arrivalDateTime)
                )
            }
        }
    }

    /**
     * Labels each id with the minutes it takes beyond the fastest route: a delta of 0 gives an
     * empty label, 1 gives +1 мин and larger deltas give +N мин. For example, 30 and 34 minutes
     * give an empty label and +4 мин. Empty input returns an empty list through the elvis return.
     */
    private fun getRelativeTimePairsWithId(pairs: List<Pair<String, Int>>): List<Pair<String, String>> {
        val minValue = pairs.minByOrNull { it.second }?.second ?: return emptyList()

        return pairs.map { pair ->
            val delta = pair.second - minValue
            val label = when {
                delta == 1 -> "+1 мин"
                delta > 1 -> "+$delta мин"
                else -> ""
            }
            pair.first to label
        }
    }

    /**
     * Decodes the step polylines in order and joins their points into one encoded polyline for the
     * view model's POI request.
     */
    private fun getPoiObjectsOnPolylinesRoute(
        polylines: List<Polyline>,
        changedIndex: Int
    ) {
        val points: MutableList<Point> = mutableListOf()
        polylines.map { polylineStr ->
            polylineStr.decode().map {
                points.add(it)
            }
        }
        val polyline = points.encodePolyline()

        _viewModel.getPoiListByPolyline(PolylineBody(polyline))
        // Removing the earlier observers first means repeated calls from onViewCreated, onResume
        // and each click leave this fragment with a single observer, so each update draws once.
        _viewModel.poiOnRouteStruct.removeObservers(this)
        _viewModel.poiOnRouteStruct.observe(this) {
            // Builds the POI layer first and then draws the lines for the index captured by this
            // call.
            _mapActionsRouter.buildPoiOnRouteLayer(it!!, requireContext())
            createLineOnMap(changedIndex)
        }
    }

    private fun isPoiOnRouteEnabled(): Boolean {
        val prefs = PreferenceManager.getDefaultSharedPreferences(requireContext())
        // The preference defaults to true when unset, so POI mode is on unless false was stored.
        return prefs.getBoolean("attraction_param_use_once_mode", true)
    }
}
