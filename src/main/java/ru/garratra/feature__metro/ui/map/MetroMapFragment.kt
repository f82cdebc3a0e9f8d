/*
 * Shows the metro scheme in a WebView, with one bottom sheet for a selected station, another for
 * built routes, and a bar holding the "from" and "to" stops. User actions on the map, buttons and
 * sheets are forwarded to a view model that lives in the parent fragment's store. The view model's
 * LiveData streams are observed here and pushed back into the WebView, the bar and the sheets. The
 * map's zoom controls, station markers and nearest-stop lookup are set up only after the page
 * reports it has finished loading. Search results are read back on every resume, keyed by a
 * request code built in init, and the route pager's page callback is registered in onResume and
 * removed in onPause.
 */
package ru.garratra.feature__metro.ui.map

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayoutMediator

import org.kodein.di.instance

import ru.garratra.base.core.base.BaseFragment
import ru.garratra.base.data.model.StopId
import ru.garratra.base.router.Router
import ru.garratra.core.unreachable
import ru.garratra.core.extensions.dimensions.dpToPx
import ru.garratra.core__android.images
import ru.garratra.core__android.getSupportColor
import ru.garratra.core__android.getSupportDrawable
import ru.garratra.core__android.navigation.NavigateBackHandler
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.core__android.view_model.ViewModelLazy
import ru.garratra.core__android.di.getFactoryInstance
import ru.garratra.feature__metro.R
import ru.garratra.feature__metro.data.model.BackClickType
import ru.garratra.feature__metro.data.model.Mode
import ru.garratra.feature__metro.data.model.search.SearchRequest
import ru.garratra.feature__metro.data.model.stop.MessageType
import ru.garratra.feature__metro.data.model.stop.RouteType
import ru.garratra.feature__metro.data.model.stop_congestion.StopCongestion
import ru.garratra.feature__metro.databinding.MetroMapBinding
import ru.garratra.feature__metro.ui.MetroActivity
import ru.garratra.feature__metro.ui.MetroMessageFragment
import ru.garratra.feature__metro.ui.custom.DashBoardAdapterCallback
import ru.garratra.feature__metro.ui.route.MetroRoutesPagerAdapter
import ru.garratra.feature__metro.ui.search.MetroSearchFragment
import ru.garratra.feature__metro.ui.stop_details.MetroStopDetailsPagerAdapter
import ru.garratra.utils.bundler.Bundler

/**
 * The WebView receives this fragment as its DashBoardAdapterCallback, so station taps on the map
 * come back through selectStation and visibleCloseButton. As NavigateBackHandler it takes over
 * system back and lets the view model decide what back means.
 */
internal class MetroMapFragment : BaseFragment(screenName = "map"), DashBoardAdapterCallback, NavigateBackHandler {

    /**
     * Assigned in onCreateView and read by every listener and observer below, so all of them rely
     * on running while the view exists.
     */
    internal var binding: MetroMapBinding by onDestroyNullable()
        private set

    // View model shared with the parent fragment
    internal val _mapViewModel: MetroMapViewModel by ViewModelLazy(
        MetroMapViewModel::class,
        { requireParentFragment().viewModelStore },
        { getFactoryInstance(this) },
        { requireParentFragment().lifecycle })

    /**
     * Packs arguments for the search dialog, the message dialog and both pager adapters.
     */
    private val _bundler: Bundler by instance()

    /**
     * Used only to open the metro feedback screen from the routes sheet.
     */
    private val _router: Router by instance()

    /**
     * Key shared by goToSearch and onResume: the same string goes into the SearchRequest and into
     * MetroSearchFragment.onResult, so a result is matched to this screen by equal keys.
     */
    private val _requestCodeSearch: String

    /**
     * Kept between stop selections so the previous mediator can be detached before a new one binds
     * the tabs to a new pager adapter.
     */
    private var _stopTabsMediator: TabLayoutMediator? = null

    /**
     * Reports the selected route page to the view model. The map redraws that route through the
     * pageListener observer, not here. It is registered in onResume and unregistered in onPause,
     * so page changes while paused are not reported.
     */
    private val _pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)

            _mapViewModel.onRoutesPagerScrolled(position)
        }
    }

    init {
        // Built once per instance from the qualified class name, giving
        // "ru.garratra.feature__metro.ui.map.MetroMapFragment:search".
        _requestCodeSearch = "${MetroMapFragment::class.qualifiedName}:search"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToRoot is false because the fragment manager attaches the returned root view
        // itself.
        binding = MetroMapBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Called from onPageFinished, so the zoom buttons appear only once the map page is ready. The
     * button-state checks are posted to the main looper, so they run in a later message than the
     * click. Each check then reads canZoomIn or canZoomOut after the zoom call has been handled,
     * not in the same callback.
     */
    fun mapZoomVisible() {
        binding.metroMapZoomContainer.visibility = View.VISIBLE
        binding.metroMapZoomIn.setOnClickListener {
            zoomIn()
            Handler(Looper.getMainLooper()).post { checkZoomIn() }
        }
        binding.metroMapZoomOut.setOnClickListener {
            zoomOut()
            Handler(Looper.getMainLooper()).post { checkZoomOut() }
        }
    }

    /**
     * After a zoom-in, zoom-out is possible again, so it re-enables the opposite button unless
     * checkOut is false. The touch listener passes false because it checks both buttons itself.
     */
    private fun checkZoomIn(checkOut: Boolean = true) {
        val zoomInEnable = canZoomIn()
        binding.metroMapZoomIn.zoomButtonClickable(zoomInEnable)
        if (checkOut)
            binding.metroMapZoomOut.zoomButtonClickable(true)
    }

    private fun checkZoomOut(checkIn: Boolean = true) {
        val zoomOutEnable = canZoomOut()
        binding.metroMapZoomOut.zoomButtonClickable(zoomOutEnable)
        if (checkIn)
            binding.metroMapZoomIn.zoomButtonClickable(true)
    }

    /**
     * Clickable and enabled are set together with the tint, so a disabled button both looks faded
     * and ignores taps. Exactly one of the two fixed colors applies per state.
     */
    private fun ImageView.zoomButtonClickable(isClickable: Boolean) {
        setColorFilter(Color.parseColor(if (isClickable) "#A2A9B1" else "#EDEFEF"), PorterDuff.Mode.SRC_IN)
        this.isClickable = isClickable
        this.isEnabled = isClickable
    }

    /**
     * The map reports stations as raw strings, and StopId.restore turns the string into the id
     * type the view model expects.
     */
    override fun selectStation(id: String) {
        _mapViewModel.selectStop(StopId.restore(id))
    }

    override fun unselectedStation() {}

    /**
     * The map asks for the close button, but the view model holds the flag. The isCloseModeActive
     * observer is what actually swaps the back and close buttons.
     */
    override fun visibleCloseButton(visibility: Boolean) {
        _mapViewModel.setCloseMode(visibility)
    }

    /**
     * Thin wrappers over the WebView zoom API. The Boolean results are not used by the click
     * handlers, which query canZoomIn/canZoomOut afterwards instead.
     */
    private fun zoomIn(): Boolean = binding.metroMapWebview.zoomIn()

    private fun zoomOut(): Boolean = binding.metroMapWebview.zoomOut()

    private fun canZoomIn(): Boolean = binding.metroMapWebview.canZoomIn()

    private fun canZoomOut(): Boolean = binding.metroMapWebview.canZoomOut()

    /**
     * All observers use viewLifecycleOwner, so they stop with the view rather than the fragment,
     * and the sheets' behaviors are local to this call and captured by the observers.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireActivity().apply {
            // Smart-casts the activity so its inset helpers can be called. Hosting this fragment
            // in any other activity type throws ClassCastException here.
            this as MetroActivity

            // The button row, the sheets container and the stop sheet get top, top-margin and
            // bottom insets respectively, so they clear the system bars.
            setupTopInsets(binding.metroMapButtonsContainer)

            setupTopMarginInsets(binding.metroMapSheetsContainer)

            setupBottomInsets(binding.metroMapStopBottomSheetContainer.metroMapStopContainer)
        }
        // Back finishes the activity directly, whereas close goes through onNavigateBack and lets
        // the view model choose the outcome.
        binding.metroMapBack.setOnClickListener {
            analyticManager.reportEvent("metro_scheme_map_click_back")
            activity?.finish()
        }
        binding.metroMapClose.setOnClickListener {
            analyticManager.reportEvent("metro_scheme_map_click_close")
            onNavigateBack()
        }
        // Clearing or swapping stops only updates the view model. The selectedStopFrom and
        // selectedStopTo observers then redraw the bar and the map points.
        binding.metroMapBottomStickContainer.metroMapBottomStickFromClose.setOnClickListener {
            analyticManager.reportEvent("metro_scheme_map_click_clear_from")
            _mapViewModel.clearFromStop()
        }
        binding.metroMapBottomStickContainer.metroMapBottomStickToClose.setOnClickListener {
            analyticManager.reportEvent("metro_scheme_map_click_clear_to")
            _mapViewModel.clearToStop()
        }
        binding.metroMapBottomStickContainer.metroMapBottomStickSwap.setOnClickListener {
            analyticManager.reportEvent("metro_scheme_map_click_swap")
            _mapViewModel.swapSelectedStops()
        }
        // The new favorite state comes back as the second component of selectedStop, which picks
        // the star icon.
        binding.metroMapStopBottomSheetContainer.metroMapStopBottomStickContainer.metroMapStopBottomStickFavorite
            .setOnClickListener {
                analyticManager.reportEvent("metro_scheme_map_click_favorite")
                _mapViewModel.onFavoriteClick()
            }
        // Tapping the A or B field opens search in FROM_STOP or TO_STOP mode. The chosen stop
        // returns through onResume.
        binding.metroMapBottomStickContainer.metroMapBottomStickFromContainer.setOnClickListener {
            analyticManager.reportEvent("metro_scheme_input_A_tap")
            goToSearch(Mode.FROM_STOP)
        }
        binding.metroMapBottomStickContainer.metroMapBottomStickToContainer.setOnClickListener {
            analyticManager.reportEvent("metro_scheme_input_B_tap")
            goToSearch(Mode.TO_STOP)
        }

        //BottomSheetStopBehavior
        val stopBehavior = BottomSheetBehavior.from(binding.metroMapStopBottomSheetContainer.metroMapStopContainer)
            .apply { state = BottomSheetBehavior.STATE_HIDDEN }
        // Remembers the last non-settling state so onStateChanged can tell a user swipe from a
        // hide done in code.
        var currentStopState = BottomSheetBehavior.STATE_HIDDEN
        stopBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // Distance from the sheet's top edge to its own height, used to place the action
                // stick. For example, with height 900, top 600 and a stick 120 tall, movement is
                // 300 and translationY becomes 180.
                val movement = bottomSheet.height - bottomSheet.top
                binding.metroMapStopBottomSheetContainer.metroMapStopBottomStick
                    .translationY = (movement - binding.metroMapStopBottomSheetContainer.metroMapStopBottomStick.height).toFloat()
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Only a hide that follows a drag clears the selection. Hides set from code go
                // from COLLAPSED through SETTLING, so currentStopState is not DRAGGING. Because of
                // that, the null-selection observer and the peek-height re-collapse below do not
                // clear the stop again.
                if (newState == BottomSheetBehavior.STATE_HIDDEN &&
                    currentStopState == BottomSheetBehavior.STATE_DRAGGING) {
                    _mapViewModel.clearSelectedStop()
                }
                // SETTLING is skipped so that a drag, then settling, then hidden sequence still
                // sees DRAGGING as the previous state.
                if (newState != BottomSheetBehavior.STATE_SETTLING) {
                    currentStopState = newState
                }
                // The stop is read from the view model at the moment of expansion. Nothing is
                // reported when no stop is selected.
                val stop = _mapViewModel.selectedStop.value?.first?.stop
                if (newState == BottomSheetBehavior.STATE_EXPANDED && stop != null) {
                    analyticManager.reportEventWithParam("metro_scheme_station_fc", stop.name)
                }
            }
        })

        //BottomSheetRouteBehavior
        val routeBehavior = BottomSheetBehavior.from(binding.metroMapRouteBottomSheetContainer.metroMapRouteContainer)
            .apply { state = BottomSheetBehavior.STATE_HIDDEN }
        // Same drag-tracking scheme as the stop sheet, but a swipe-away here drops both the "from"
        // and the "to" stop.
        var currentRouteState = BottomSheetBehavior.STATE_HIDDEN
        routeBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {}

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN &&
                    currentRouteState == BottomSheetBehavior.STATE_DRAGGING) {
                    _mapViewModel.clearAllSelectedStops()
                }
                if (newState != BottomSheetBehavior.STATE_SETTLING) {
                    currentRouteState = newState
                }
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    analyticManager.reportEvent("metro_scheme_route_fc")
                }
            }
        })

        // LiveDataObservers
        _mapViewModel.onEvent().observe(viewLifecycleOwner, eventsObserver(binding.metroMapProgress))

        // Each emission pairs the map to load with info holding closed and attention stops. The
        // client, this fragment as callback, and a touch listener are handed to initialWebView
        // together.
        _mapViewModel.mapForWebView.observe(viewLifecycleOwner, { (map, infoMap) ->
            binding.metroMapWebview.initialWebView(map,
                /* webViewClient = */ object : WebViewClient() {
                // Runs once the page is loaded. It shows back, zooms in by a factor of 3, enables
                // the zoom buttons and marks closed and attention stations. It then asks for the
                // nearest stop, ends loading and only then reveals the WebView, so the map is
                // never visible before its markers are set.
                override fun onPageFinished(view: WebView?, url: String?) {
                    binding.metroMapBack.visibility = View.VISIBLE
                    binding.metroMapWebview.zoomBy(3.0f)
                    mapZoomVisible()
                    // Ids are unwrapped to raw values before they are handed to the map.
                    binding.metroMapWebview.setClosedStations(infoMap.closedStops.map { it.unwrap() })
                    binding.metroMapWebview.setAttentionStations(infoMap.attentionStops.map { it.unwrap() })
                    // Requested after load, so anything the view model then pushes to the map
                    // targets a loaded page.
                    _mapViewModel.getNearStop()
                    _mapViewModel.hideLoading()
                    binding.metroMapWebview.visibility = View.VISIBLE
                    analyticManager.reportEvent("metro_scheme_map_showed")
                }

                override fun onScaleChanged(view: WebView?, oldScale: Float, newScale: Float) {
                    super.onScaleChanged(view, oldScale, newScale)
                }
            },
                this@MetroMapFragment,
                /* touchListener = */ { _, _ ->
                    checkZoomOut(false)
                    // Both checks pass false, so each updates only its own button. Returning false
                    // leaves the touch unconsumed, so the WebView still handles it.
                    checkZoomIn(false)
                    false
                }
            )
        })

        // selected "from" stop
        _mapViewModel.selectedStopFrom.observe(viewLifecycleOwner) { from ->
            if (from != null) {
                // Marks point A on the map and fills the bar with the stop name in black.
                binding.metroMapWebview.setPointA(from.id)
                binding.metroMapBottomStickContainer.metroMapBottomStickFromText.text = from.name
                binding.metroMapBottomStickContainer.metroMapBottomStickFromText
                    .setTextColor(ContextCompat.getColor(view.context, ru.garratra.core__android.R.color.application___black))
                // Non-MCC lines get a plain circle tinted with the line color. Color.parseColor
                // throws IllegalArgumentException if route.color is not a valid color string.
                if (from.route.type != RouteType.MCC) {
                    binding.metroMapBottomStickContainer.metroMapBottomStickFromIcon
                        .setImageResource(ru.garratra.base.R.drawable.application___background_circle)
                    binding.metroMapBottomStickContainer.metroMapBottomStickFromIcon.imageTintList =
                        ColorStateList.valueOf(Color.parseColor(from.route.color))
                } else {
                    binding.metroMapBottomStickContainer.metroMapBottomStickFromIcon.setImageResource(ru.garratra.base.R.drawable.metro___mcc)
                    // The tint is cleared because the same ImageView may still carry a line color
                    // from a previous non-MCC stop.
                    binding.metroMapBottomStickContainer.metroMapBottomStickFromIcon.imageTintList = null
                }
                binding.metroMapBottomStickContainer.metroMapBottomStickFromClose.visibility = View.VISIBLE
            } else {
                // Without a start point no route can be shown, so the route is cleared along with
                // point A, and the field returns to its placeholder text and secondary color.
                binding.metroMapWebview.clearPointA()
                binding.metroMapWebview.clearRoute()
                binding.metroMapBottomStickContainer.metroMapBottomStickFromText.text = getString(R.string.metro__map___bottom_stick__from)
                binding.metroMapBottomStickContainer.metroMapBottomStickFromText
                    .setTextColor(ContextCompat.getColor(
                        requireContext(), ru.garratra.base.R.color.application___text_second))
                binding.metroMapBottomStickContainer.metroMapBottomStickFromIcon
                    .setImageResource(R.drawable.metro___from_label)
                // INVISIBLE keeps the clear button's space in the layout, so the bar does not
                // shift when a stop is cleared.
                binding.metroMapBottomStickContainer.metroMapBottomStickFromClose.visibility = View.INVISIBLE
                binding.metroMapBottomStickContainer.metroMapBottomStickFromIcon.imageTintList = null
            }
        }

        // selected "to" stop
        _mapViewModel.selectedStopTo.observe(viewLifecycleOwner) { to ->
            if (to != null) {
                // Mirrors the "from" observer for point B, using the same MCC icon rule and the
                // same tint reset.
                binding.metroMapWebview.setPointB(to.id)
                binding.metroMapBottomStickContainer.metroMapBottomStickToText.text = to.name
                binding.metroMapBottomStickContainer.metroMapBottomStickToText
                    .setTextColor(requireContext().getSupportColor(ru.garratra.core__android.R.color.application___black))
                if (to.route.type != RouteType.MCC) {
                    binding.metroMapBottomStickContainer.metroMapBottomStickToIcon
                        .setImageResource(ru.garratra.base.R.drawable.application___background_circle)
                    binding.metroMapBottomStickContainer.metroMapBottomStickToIcon.imageTintList =
                        ColorStateList.valueOf(Color.parseColor(to.route.color))
                } else {
                    binding.metroMapBottomStickContainer.metroMapBottomStickToIcon.setImageResource(ru.garratra.base.R.drawable.metro___mcc)
                    binding.metroMapBottomStickContainer.metroMapBottomStickToIcon.imageTintList = null
                }

                binding.metroMapBottomStickContainer.metroMapBottomStickToClose.visibility = View.VISIBLE
            } else {
                // Clearing B also clears the drawn route, since a route needs both ends.
                binding.metroMapWebview.clearPointB()
                binding.metroMapWebview.clearRoute()
                binding.metroMapBottomStickContainer.metroMapBottomStickToText.text = getString(R.string.metro__map___bottom_stick__to)
                binding.metroMapBottomStickContainer.metroMapBottomStickToText
                    .setTextColor(ContextCompat.getColor(
                        requireContext(), ru.garratra.base.R.color.application___text_second))
                binding.metroMapBottomStickContainer.metroMapBottomStickToIcon
                    .setImageResource(R.drawable.metro___to_label)
                binding.metroMapBottomStickContainer.metroMapBottomStickToIcon.imageTintList = null
                binding.metroMapBottomStickContainer.metroMapBottomStickToClose.visibility = View.INVISIBLE
            }
        }

        // Draws the steps of the route at the selected page index. Nothing happens until routes
        // exist, and a null index is ignored.
        _mapViewModel.pageListener.observe(viewLifecycleOwner) {
            val resultRoutes = _mapViewModel.resultRoutes.value ?: return@observe
            it?.let { it1 -> binding.metroMapWebview.buildRouteForMap(resultRoutes[it1].steps) }
        }

        // Three cases: a non-empty list builds the pager and shows the sheet, an empty list means
        // the route failed, and null hides the route sheet.
        _mapViewModel.resultRoutes.observe(viewLifecycleOwner) {
            if (it != null) {
                if (it.isNotEmpty()) {
                    analyticManager.reportEvent("metro_scheme_build_route")
                    // The indicator only makes sense with several routes. With 1 route it is GONE,
                    // and with 3 it is VISIBLE with three marks.
                    binding.metroMapRouteBottomSheetContainer.metroMapRouteIndicator.visibility =
                        if (it.size > 1) View.VISIBLE else View.GONE
                    binding.metroMapRouteBottomSheetContainer.metroMapRoutesPager
                        .adapter = MetroRoutesPagerAdapter(this, _bundler, it)
                    // Keeps one page on each side alive, so neighbouring routes are ready when
                    // swiped.
                    binding.metroMapRouteBottomSheetContainer.metroMapRoutesPager.offscreenPageLimit = 1
                    binding.metroMapRouteBottomSheetContainer.metroMapRoutesPager.setPageTransformer(
                        MarginPageTransformer(requireContext().dpToPx(16f)))
                    binding.metroMapRouteBottomSheetContainer.metroMapRouteIndicator
                        .attachToViewPager2(binding.metroMapRouteBottomSheetContainer.metroMapRoutesPager)
                    binding.metroMapRouteBottomSheetContainer.metroMapRoutesReport.setOnClickListener {
                        onReportClick()
                    }
                    // An already expanded sheet stays open; otherwise a new result brings it up
                    // collapsed.
                    if (routeBehavior.state != BottomSheetBehavior.STATE_EXPANDED) {
                        routeBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                    }
                } else {
                    // Clearing all stops makes both stop observers clear the map points and the
                    // route before the message is shown.
                    _mapViewModel.clearAllSelectedStops()
                    analyticManager.reportEvent("metro_scheme_route_fail")
                    val message = getString(R.string.metro__map___cannot_build_route)
                    showMessage(message)
                }
            } else {
                routeBehavior.state = BottomSheetBehavior.STATE_HIDDEN
            }
        }

        // The two buttons are driven from one flag, so exactly one of back and close is visible.
        _mapViewModel.isCloseModeActive.observe(viewLifecycleOwner) {
            binding.metroMapClose.visibility = if (it) View.VISIBLE else View.GONE
            binding.metroMapBack.visibility = if (it) View.GONE else View.VISIBLE
        }

        _mapViewModel.selectedStopCongestion.observe(viewLifecycleOwner) {
            // A null congestion means it is still loading: the spinner and the loading text show.
            // The image is still loaded with getCongestionImage(null).
            binding.metroMapStopBottomSheetContainer.metroMapStopCongestionProgress.visibility =
                if (it == null) View.VISIBLE else View.GONE
            if (it != null) binding.metroMapStopBottomSheetContainer.metroMapStopCongestionText.text = getString(StopCongestion.getCongestionText(it))
            else binding.metroMapStopBottomSheetContainer.metroMapStopCongestionText.text =
                getString(ru.garratra.feature__metro.R.string.metro__stop_congestion___data_loading)
            images.load(StopCongestion.getCongestionImage(it)).into(binding.metroMapStopBottomSheetContainer.metroMapStopCongestionImage)
        }

        //select stop
        _mapViewModel.selectedStop.observe(viewLifecycleOwner) { pair ->
            if (pair == null) {
                // Hiding from code leaves the selection as it is, because the stop sheet callback
                // clears only after a drag.
                binding.metroMapWebview.hidePin()
                stopBehavior.state = BottomSheetBehavior.STATE_HIDDEN
            } else {
                val stop = pair.first.stop
                analyticManager.reportEventWithParam("metro_scheme_station_cc", stop.name)
                binding.metroMapStopBottomSheetContainer.metroMapStopName.text = stop.name
                // The raw line number is used by both the MCC and the MCD branches.
                val number = stop.route.number
                // MCD stops get their own icon, and every other route type gets the subway icon.
                binding.metroMapStopBottomSheetContainer.metroMapStopIcon.setImageResource(
                    if (stop.route.type == RouteType.MCD) ru.garratra.base.R.drawable.metro___mcd
                    else R.drawable.metro___subway)
                // SUBWAY shows the number in white on a circle tinted with the line color. MCC
                // shows it in black on a fixed untinted background. MCD shows no text and encodes
                // the line in the background image.
                when (stop.route.type) {
                    RouteType.SUBWAY -> {
                        binding.metroMapStopBottomSheetContainer.metroMapStopRouteNumber.setTextColor(Color.WHITE)
                        binding.metroMapStopBottomSheetContainer.metroMapStopRouteNumber.text = stop.route.number
                        binding.metroMapStopBottomSheetContainer.metroMapStopRouteNumber.background =
                            requireContext().getSupportDrawable(ru.garratra.base.R.drawable.application___background_circle)
                        binding.metroMapStopBottomSheetContainer.metroMapStopRouteNumber
                            .backgroundTintList = ColorStateList.valueOf(Color.parseColor(stop.route.color))
                    }
                    RouteType.MCC -> {
                        binding.metroMapStopBottomSheetContainer.metroMapStopRouteNumber.setText(number)
                        binding.metroMapStopBottomSheetContainer.metroMapStopRouteNumber.setTextColor(Color.BLACK)
                        binding.metroMapStopBottomSheetContainer.metroMapStopRouteNumber.background =
                            requireContext().getSupportDrawable(ru.garratra.base.R.drawable.metro___mcc)
                        // The tint is reset because the view may still hold a SUBWAY line color
                        // from the last selection.
                        binding.metroMapStopBottomSheetContainer.metroMapStopRouteNumber.backgroundTintList = null
                    }
                    RouteType.MCD -> {
                        // The background is picked by the exact number string: "D4A" gets its own
                        // drawable, while an unlisted value such as "D6" falls back to the generic
                        // MCD image.
                        binding.metroMapStopBottomSheetContainer.metroMapStopRouteNumber.text = null
                        binding.metroMapStopBottomSheetContainer.metroMapStopRouteNumber.background =
                            requireContext().getSupportDrawable(
                                when (number) {
                                    "D1" -> ru.garratra.base.R.drawable.metro___mcd_d1
                                    "D2" -> ru.garratra.base.R.drawable.metro___mcd_d2
                                    "D3" -> ru.garratra.base.R.drawable.metro_mcd_d3
                                    "D4" -> ru.garratra.base.R.drawable.metro_mcd_d4
                                    "D5" -> ru.garratra.base.R.drawable.metro_mcd_d5
                                    "D4A" -> ru.garratra.base.R.drawable.metro_mcd_d4a
                                    else -> ru.garratra.base.R.drawable.metro___mcd
                                })
                        binding.metroMapStopBottomSheetContainer.metroMapStopRouteNumber.backgroundTintList = null
                    }
                }
                binding.metroMapStopBottomSheetContainer.metroMapStopRouteName.text = stop.route.name
                // from
                binding.metroMapStopBottomSheetContainer.metroMapStopBottomStickContainer.metroMapStopBottomStickFrom.alpha =
                    if (stop.isClosed) 0.2f else 1.0f
                // Listeners are reassigned on every selection: a closed stop gets null, which
                // drops any listener left from a previously shown open stop, and the alpha of 0.2
                // marks the button as inactive.
                binding.metroMapStopBottomSheetContainer.metroMapStopBottomStickContainer.metroMapStopBottomStickFrom
                    .setOnClickListener (if (stop.isClosed) null else { {
                            analyticManager.reportEvent("metro_scheme_from_button")
                            _mapViewModel.selectFromStop(stop.id)} })
                //to
                binding.metroMapStopBottomSheetContainer.metroMapStopBottomStickContainer.metroMapStopBottomStickTo.alpha =
                    if (stop.isClosed) 0.2f else 1.0f
                // Same closed-stop rule as the "from" button, with the branches written the other
                // way round.
                binding.metroMapStopBottomSheetContainer.metroMapStopBottomStickContainer.metroMapStopBottomStickTo
                    .setOnClickListener (if (!stop.isClosed) { {
                        analyticManager.reportEvent("metro_scheme_to_button")
                        _mapViewModel.selectToStop(stop.id)} } else null )
                //favorite
                binding.metroMapStopBottomSheetContainer.metroMapStopBottomStickContainer.metroMapStopBottomStickFavorite
                    .icon = requireContext().getSupportDrawable(
                    if (pair.second) R.drawable.metro___favorite_enable
                    else R.drawable.metro___favorite_disable)

                // Closed stops show no congestion, and the peek-height sum below leaves out the
                // congestion block for them too.
                binding.metroMapStopBottomSheetContainer.metroMapStopCongestionContainer.visibility =
                    if (!stop.isClosed) View.VISIBLE else View.GONE
                //message
                binding.metroMapStopBottomSheetContainer.metroMapStopMessageContainer.root.visibility =
                    if (stop.message != null) View.VISIBLE else View.GONE
                // The views are reused between stops, so each selection resets the message to
                // collapsed: description and "more" hidden, arrow at 0.
                stop.message?.let { message ->
                    binding.metroMapStopBottomSheetContainer.metroMapStopMessageContainer.metroInformationMessageTitle.text =
                        message.title
                    // The icon depends only on whether the message type is Close or Common.
                    images.load(when (message.type) {
                        MessageType.Close -> R.drawable.metro___message_closed
                        MessageType.Common -> R.drawable.metro___message_attention
                    }).into(binding.metroMapStopBottomSheetContainer.metroMapStopMessageContainer.metroInformationMessageIcon)
                    binding.metroMapStopBottomSheetContainer.metroMapStopMessageContainer.metroInformationMessageDescription.text =
                        message.content
                    binding.metroMapStopBottomSheetContainer.metroMapStopMessageContainer.metroInformationMessageDescription
                        .visibility = View.GONE
                    binding.metroMapStopBottomSheetContainer.metroMapStopMessageContainer.metroInformationMessageMore
                        .visibility = View.GONE
                    binding.metroMapStopBottomSheetContainer.metroMapStopMessageContainer.metroInformationMessageArrow.rotation =
                        0f
                    // Toggles the message. The arrow is first snapped to 180 if the description is
                    // open, else 0, then animated by another 180, so opening goes 0 to 180 and
                    // closing goes 180 to 360.
                    binding.metroMapStopBottomSheetContainer.metroMapStopMessageContainer.metroInformationMessageTitleContainer
                        .setOnClickListener {
                            binding.metroMapStopBottomSheetContainer.metroMapStopMessageContainer.metroInformationMessageArrow.rotation =
                                if (binding.metroMapStopBottomSheetContainer.metroMapStopMessageContainer.metroInformationMessageDescription.visibility == View.VISIBLE) 180f else 0f
                            binding.metroMapStopBottomSheetContainer.metroMapStopMessageContainer.metroInformationMessageArrow
                                .animate()
                                .rotationBy(180f)
                                .start()
                            binding.metroMapStopBottomSheetContainer.metroMapStopMessageContainer
                                .metroInformationMessageDescription.visibility =
                                if (binding.metroMapStopBottomSheetContainer.metroMapStopMessageContainer
                                        .metroInformationMessageDescription.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                            binding.metroMapStopBottomSheetContainer.metroMapStopMessageContainer.metroInformationMessageMore
                                .visibility = if (binding.metroMapStopBottomSheetContainer
                                    .metroMapStopMessageContainer.metroInformationMessageMore.visibility == View.VISIBLE)
                                View.GONE else View.VISIBLE
                            // If the sheet is collapsed and the text has just opened, the sheet
                            // expands so the description is not cut off below the peek height.
                            if (stopBehavior.state == BottomSheetBehavior.STATE_COLLAPSED) {
                                if (binding.metroMapStopBottomSheetContainer.metroMapStopMessageContainer
                                        .metroInformationMessageDescription.visibility == View.VISIBLE) {
                                    stopBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                                }
                            }
                        }
                    // The full message opens as a dialog in the parent fragment manager.
                    binding.metroMapStopBottomSheetContainer.metroMapStopMessageContainer.metroInformationMessageMore.setOnClickListener {
                        analyticManager.reportEvent("metro_scheme_stop_details_click_message_more")
                        MetroMessageFragment.create(message, _bundler).show(parentFragmentManager, null)
                    }
                }

                // A new adapter per stop, built from the stop details in pair.first, with 16 dp
                // between pages.
                val pagerAdapter = MetroStopDetailsPagerAdapter(this, _bundler, pair.first)
                binding.metroMapStopBottomSheetContainer.metroMapStopPager.adapter = pagerAdapter
                binding.metroMapStopBottomSheetContainer.metroMapStopPager.setPageTransformer(
                    MarginPageTransformer(requireContext().dpToPx(16f)))
                // Detaching first removes the old mediator's listeners from the tabs and pager, so
                // only the new mediator drives the tab titles.
                _stopTabsMediator?.detach()
                _stopTabsMediator = TabLayoutMediator(
                    binding.metroMapStopBottomSheetContainer.metroMapStopTabs,
                    binding.metroMapStopBottomSheetContainer.metroMapStopPager,
                    { tab, position ->
                        tab.text = when (position) {
                            // Only two pages are titled: transfers at 0 and info at 1. Any other
                            // position returns from the lambda with the tab text left unset.
                            0 -> getString(R.string.metro__stop_details__transfers___title)
                            1 -> getString(R.string.metro__stop_details__info___title)
                            else -> return@TabLayoutMediator
                        }
                    })
                _stopTabsMediator?.attach()

                // Recalculate the peek height once the sheet content has been laid out
                val viewTreeObserver = binding.metroMapStopBottomSheetContainer.metroMapStopContainer.viewTreeObserver
                // addOnGlobalLayoutListener throws IllegalStateException on a dead observer, so
                // the listener is only added while the observer is alive.
                if (viewTreeObserver.isAlive) {
                    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            // The listener removes itself straight away, so it runs once per
                            // selection. It is removed through a freshly read observer because the
                            // captured one may no longer be alive.
                            binding.metroMapStopBottomSheetContainer.metroMapStopContainer.viewTreeObserver
                                .removeOnGlobalLayoutListener(this)
                            // Peek height is 44 dp plus the icon, route number and stick heights,
                            // plus 16 dp and the block height for congestion and for a message. At
                            // density 2 with heights 48, 48 and 120, that gives 304. An open stop
                            // with an 80-pixel congestion block reaches 416.
                            var height =
                                requireContext().dpToPx(44f) +
                                        binding.metroMapStopBottomSheetContainer.metroMapStopIcon.height +
                                        binding.metroMapStopBottomSheetContainer.metroMapStopRouteNumber.height +
                                        binding.metroMapStopBottomSheetContainer.metroMapStopBottomStick.height
                            if (!stop.isClosed) {
                                height += requireContext().dpToPx(16f) +
                                        binding.metroMapStopBottomSheetContainer.metroMapStopCongestionContainer.height
                            }
                            if (stop.message != null) {
                                height += requireContext().dpToPx(16f) +
                                        binding.metroMapStopBottomSheetContainer.metroMapStopMessageContainer.root.height
                            }
                            // Nothing changes when the new peek height equals the old one, so
                            // reselecting a stop of the same shape does not disturb the sheet.
                            if (height != stopBehavior.peekHeight) {
                                stopBehavior.peekHeight = height

                                // When already collapsed, the sheet is hidden and, through a
                                // one-shot callback, collapsed again, so it settles at the new
                                // peek height. The return skips the final collapse step. This hide
                                // does not clear the stop, because the previous state was
                                // COLLAPSED, not DRAGGING.
                                if (stopBehavior.state == BottomSheetBehavior.STATE_COLLAPSED) {
                                    val callback = object : BottomSheetBehavior.BottomSheetCallback() {
                                        override fun onSlide(bottomSheet: View, slideOffset: Float) {}

                                        override fun onStateChanged(bottomSheet: View, newState: Int) {
                                            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                                                // The callback removes itself before re-collapsing,
                                                // so later hides, such as a deselection, stay
                                                // hidden.
                                                stopBehavior.removeBottomSheetCallback(this)
                                                stopBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                                            }
                                        }
                                    }
                                    stopBehavior.addBottomSheetCallback(callback)
                                    stopBehavior.state = BottomSheetBehavior.STATE_HIDDEN
                                    return
                                }
                            }
                            // A first selection brings the sheet up from hidden to collapsed,
                            // while a sheet the user has expanded stays expanded.
                            if (stopBehavior.state != BottomSheetBehavior.STATE_EXPANDED) {
                                stopBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                            }
                        }
                    })
                }
            }
        }

        // This screen acts only on FINISH, which closes the hosting activity.
        _mapViewModel.backButtonListener.observe(viewLifecycleOwner) {
            when (it) {
                BackClickType.FINISH -> {
                    activity?.finish()
                }
                else -> unreachable()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // WebView.onPause pauses the page's extra processing while the fragment is not visible.
        binding.metroMapWebview.onPause()
        // Pairs with the registration in onResume, so the same callback object is never registered
        // twice.
        binding.metroMapRouteBottomSheetContainer.metroMapRoutesPager.unregisterOnPageChangeCallback(_pageChangeCallback)
    }

    override fun onResume() {
        super.onResume()
        binding.metroMapWebview.onResume()
        // Runs on every resume, so the view model receives whatever MetroSearchFragment.onResult
        // yields for this request code each time the screen returns, including after the search
        // dialog closes.
        _mapViewModel.onSearchResult(MetroSearchFragment.onResult(this, _requestCodeSearch, _bundler))
        binding.metroMapRouteBottomSheetContainer.metroMapRoutesPager.registerOnPageChangeCallback(_pageChangeCallback)
    }

    /**
     * Back is always consumed here. The view model decides the outcome and may emit FINISH through
     * backButtonListener.
     */
    override fun onNavigateBack(): NavigateBackHandler.Result {
        _mapViewModel.onBackButtonClick()
        return NavigateBackHandler.Result.Consumed
    }

    private fun goToSearch(mode: Mode) {
        // The request code lets onResume match the result, and the mode tells search whether it is
        // filling point A or point B.
        MetroSearchFragment.create(SearchRequest(_requestCodeSearch, mode), _bundler)
            .show(parentFragmentManager, null)
    }

    private fun onReportClick() {
        analyticManager.reportEvent("metro_scheme_routes_click_report")
        // The feedback screen is opened on the hosting activity through the router.
        _router.showMetroFeedback(requireActivity())
    }
}
