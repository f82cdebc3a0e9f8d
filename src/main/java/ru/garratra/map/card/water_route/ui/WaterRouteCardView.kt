/*
 * Shows one water route in a bottom-sheet card. It either fetches the route by id through the view
 * model or takes a preloaded route. Each emission of waterRouteData fills the header, rebuilds the
 * tab pager, draws the line and dock markers on the map and, for non-electric routes, highlights
 * the route's ships in telemetry. The flag hideRouteLayersOnDispose is shared state:
 * clearRouteLayers reads it to choose between wiping the map layers and only detaching the camera,
 * and the handoffs to a ship or station card set it to false. While the sheet slides, onSlide
 * blends each tinted part from the plain card background toward the route's own colours.
 */
package ru.garratra.map.card.water_route.ui

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentActivity

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentSetOf

import org.kodein.di.Copy
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.closestDI
import org.kodein.di.instance

import ru.garratra.R
import ru.garratra.card.view.DefaultBaseCardView
import ru.garratra.card.view.MainCardView
import ru.garratra.core.Coordinates
import ru.garratra.core.extensions.dimensions.dpToPx
import ru.garratra.databinding.MainCardViewWaterRouteBinding
import ru.garratra.map.card.water_route.data.model.WaterRoute
import ru.garratra.map.card.water_route.ui.WaterRouteFragmentsAdapter.RouteTabType
import ru.garratra.utils.Analytics
import ru.garratra.utils.CommonUtils
import ru.garratra.utils.MapHelpersKit
import ru.garratra.utils.Utils

/**
 * Tab fragments call back into this card through WaterRouteCardListener to open ship or station
 * cards or return to the map.
 */
class WaterRouteCardView(
    context: Context,
    attributeSet: AttributeSet
) : MainCardView(context, attributeSet),
    DIAware,
    WaterRouteCardListener {

    private val parentDI: DI by closestDI()
    /**
     * Extends the container found by closestDI with non-cached copies of its bindings;
     * allowSilentOverride = false means any rebinding here must be declared as an override.
     */
    override val di: DI by DI.lazy(allowSilentOverride = false) {
        extend(parentDI, copy = Copy.NonCached)
    }

    /**
     * Resolved from di on first access, so di must be reachable by the time initCardView runs.
     */
    private val _viewModel: WaterRouteCardViewModel by instance()

    /**
     * If set before initCardView, it is handed to the view model on a later main-loop turn instead
     * of waiting for setCardDataById.
     */
    var preloadedRoute: WaterRoute? = null

    // false keeps the route drawn on the map when switching to a ship or station card
    private var hideRouteLayersOnDispose = true

    /**
     * Kept so setupViewPager can detach the previous mediator and remove the previous listener
     * before attaching new ones, because every route emission rebuilds the pager.
     */
    private var tabLayoutMediator: TabLayoutMediator? = null
    private var tabSelectedListener: TabLayout.OnTabSelectedListener? = null

    /**
     * bind, not inflate: the card's layout must already contain the child views with these ids.
     */
    private val binding: MainCardViewWaterRouteBinding by lazy {
        MainCardViewWaterRouteBinding.bind(this)
    }

    /**
     * initialState and the observers are set before super.initCardView so the base setup starts
     * half-expanded with the listeners in place; the flag is reset to true so each new display
     * clears its map layers by default.
     */
    override fun initCardView(container: ViewGroup?, offset: Int, singleCheckAction: (() -> Unit)?) {
        initialState = BottomSheetBehavior.STATE_HALF_EXPANDED
        setupClickListeners()
        setupListeners()
        super.initCardView(container, offset, singleCheckAction)

        hideDashboardButtons()

        hideRouteLayersOnDispose = true

        setupPreloadedRoute()
    }

    /**
     * Removing the observers here stops a later initCardView from stacking a second observer, and
     * nulling the adapter lets the pager drop its tab fragments.
     */
    override fun dispose(container: ViewGroup?, disposeExtraAction: (() -> Unit)?) {
        super.dispose(container, disposeExtraAction)
        _viewModel.waterRouteData.removeObservers(lifecycleOwner)
        _viewModel.clearData()
        clearRouteLayers()

        binding.mainCardWaterRouteTabsViewPager.adapter = null
    }

    override fun setCardDataById(id: String) {
        // The shimmer stays visible until initUI hides it when the route arrives.
        shimmerVisibility(true)
        _viewModel.getWaterRoute(id)
        super.setCardDataById(id)
    }

    private fun setupPreloadedRoute() {
        preloadedRoute?.let { route ->
            Handler(Looper.getMainLooper()).post {
                _viewModel.setPreloadedRoute(route)
            }
        }
    }

    private fun setupListeners() {
        _viewModel.waterRouteData.observe(lifecycleOwner) {
            // Null values are ignored, so nothing is redrawn when the route is cleared.
            it?.let { route ->
                initUI(route)

                var highlight = true
                val stationBitmapColor: Int

                // Electric routes use a fixed station colour and skip ship highlighting; other
                // routes colour the markers with the line's geometry colour and highlight their
                // ships.
                if (route.isElectroRouteSubtype()) {
                    stationBitmapColor = ContextCompat.getColor(
                        context, R.color.main__card__water_transport__electric_minimized_station_circle_color
                    )
                    highlight = false
                } else {
                    stationBitmapColor = route.style.geometryColor.valueInt
                }

                drawWaterRouteOnMap(
                    route.geometry,
                    route.style.geometryColor.valueInt,
                    route.docks,
                    stationBitmapColor,
                )

                if (highlight) {
                    highlightCurrentRouteTelemetry(route)
                }
            }
        }
    }

    private fun highlightCurrentRouteTelemetry(waterRoute: WaterRoute) {
        // The set builder keeps equal ships once. For example, ship A scheduled at two docks, with
        // a replacement ship B on one trip, yields {A, B}, because a replacement takes the place
        // of the listed ship.
        val shipList = persistentSetOf<WaterRoute.Dock.Schedule.ScheduleDetails.Ship>().builder()
        waterRoute.docks.forEach { dock ->
            dock.schedule.forEach { schedule ->
                shipList.add(schedule.item.changes?.replacementShip ?: schedule.item.ship)
            }
        }

        val finalShips = shipList.build()

        // Does nothing when no telemetry manager is available; ship ids are converted to Long.
        MapHelpersKit.getTelemetryManager()?.highlightWaterTelemetry(
            context,
            finalShips.map { it.id.toLong() },
            waterRoute.style.geometryColor
        )
    }

    private fun drawWaterRouteOnMap(
        polyline: String, lineColor: Int, docks: PersistentList<WaterRoute.Dock>,
        minimizedStationBitmapColor: Int,
    ) {
        // Clearing first stops repeated emissions from stacking lines and markers on the map.
        clearRouteLayers()
        WaterRouteMapUtils.drawWaterRouteLine(context, polyline, lineColor)
        docks.forEach { dock ->
            WaterRouteMapUtils.drawWaterStationMarker(
                context = context,
                stationId = dock.id,
                coordinates = Coordinates(dock.lat, dock.lon),
                mapIcon = dock.mapIcon,
                minimizedStationBitmapColor = minimizedStationBitmapColor,
            )
        }
    }

    /**
     * With the flag true, removes the route layers and restores normal telemetry. With it false
     * (after a handoff to a ship or station card), only detaches the camera so the route stays
     * drawn, then resets the flag so the following clear wipes the layers again.
     */
    private fun clearRouteLayers() {
        if (hideRouteLayersOnDispose) {
            WaterRouteMapUtils.clearLayers(context)
            MapHelpersKit.getTelemetryManager()?.restoreWaterTelemetry()
        } else {
            WaterRouteMapUtils.detachCamera()
            hideRouteLayersOnDispose = true
        }
    }

    /**
     * true means loading: the shimmer shows while the button container, short grey line and route
     * number are hidden; false reverses all four.
     */
    private fun shimmerVisibility(visibility: Boolean) {
        binding.mainCardWaterRouteShimmerLayout.visibility = when (visibility) {
            true -> {
                View.VISIBLE
            }
            false -> {
                View.GONE
            }
        }

        binding.mainCardWaterRouteButtonContainer.visibility = when (visibility) {
            false -> {
                View.VISIBLE
            }
            true -> {
                View.GONE
            }
        }

        binding.mainCardWaterRouteShortGreyLine.visibility = when (visibility) {
            false -> {
                View.VISIBLE
            }
            true -> {
                View.GONE
            }
        }

        binding.mainCardWaterRouteTitleDataContainerNumber.visibility = when (visibility) {
            true -> {
                View.GONE
            }
            false -> {
                View.VISIBLE
            }
        }
    }

    /**
     * Rebuilding the pager here means each emission gets fresh tabs, since the Media tab depends
     * on the route. Color.parseColor throws IllegalArgumentException on a malformed colour string.
     */
    private fun initUI(data: WaterRoute) {
        Analytics.reportEvent("water_route_cc", _viewModel.getWaterRouteNumber())
        shimmerVisibility(false)
        setupViewPager()
        binding.mainCardWaterRouteTitleDataContainerNumber.text = data.number.value.toString()
        binding.mainCardWaterRouteTitleDataContainerNumber.setTextColor(
            Color.parseColor(
                data.number.fontColor.raw
            )
        )
        binding.mainCardWaterRouteTitleDataContainerNumber.background =
            data.generateRouteBackgroundDrawable(context)
        binding.mainCardWaterRouteTitleDataContainerName.text = data.name
        binding.mainCardWaterRouteTitleDataContainerType.text = data.type.name
        binding.mainCardWaterRouteTitleDataContainerWorkTime.text = data.info
        // Posted so the heights are read after a layout pass. The middle height includes the
        // button container, so the half-expanded state shows both.
        post {
            setShortViewHeight(binding.shortView.measuredHeight)
            setMiddleViewHeight(binding.middleView.measuredHeight +
                    binding.mainCardWaterRouteButtonContainer.measuredHeight)
            setBehaviorState(BottomSheetBehavior.STATE_HALF_EXPANDED)
        }
    }

    /**
     * Collapsed and other states use the card background, while hidden and expanded use the sheet
     * background; expanding also reports analytics for the current tab.
     */
    override fun onChangeState(state: Int, stateExtraActions: DefaultBaseCardView.OnStateChangedExtraActions) {
        super.onChangeState(state, stateExtraActions)
        binding.cardViewContainer.background = when (state) {
            BottomSheetBehavior.STATE_COLLAPSED -> {
                ContextCompat.getDrawable(context, R.drawable.main__card__background)
            }
            BottomSheetBehavior.STATE_HIDDEN -> {
                ContextCompat.getDrawable(context, R.drawable.metro_bg_bottom_sheet)
            }
            BottomSheetBehavior.STATE_EXPANDED -> {
                // Only positions 0 (Schedule) and 1 (Overview) report an event; the Media tab at
                // position 2 reports nothing.
                when (binding.mainCardWaterRouteTabsViewPager.currentItem) {
                    0 -> {
                        Analytics.reportEvent(
                            "water_route_fc_schedule",
                            _viewModel.getWaterRouteNumber()
                        )
                    }
                    1 -> {
                        Analytics.reportEvent("water_route_fc_about", _viewModel.getWaterRouteNumber())
                    }
                }
                ContextCompat.getDrawable(context, R.drawable.metro_bg_bottom_sheet)
            }
            else -> {
                ContextCompat.getDrawable(context, R.drawable.main__card__background)
            }
        }
    }

    private fun setupClickListeners() {
        // In single mode the card cannot be hidden, so closing collapses it instead.
        binding.mainCardWaterRouteBtnCloseCard.setOnClickListener {
            if (!MapHelpersKit.getCardManager().singleMode) {
                hide()
            } else {
                setBehaviorState(BottomSheetBehavior.STATE_COLLAPSED)
            }
        }
    }

    /**
     * Runs only once the bottom buttons container is at least as tall as the middle view plus the
     * button container. offsetPercent then drives every blend: the top padding is status bar
     * height times the percent (24 px at 0.5 gives 12 px), and the expand icon fades (0.25 gives
     * alpha 0.75).
     */
    override fun onSlide(slideOffset: Float) {
        super.onSlide(slideOffset)
        val maxMarginBottom = getBottomButtonsContainerHeight()
        val defaultBottomMargin =
            binding.middleView.measuredHeight + binding.mainCardWaterRouteButtonContainer.measuredHeight

        if (maxMarginBottom >= defaultBottomMargin) {
            val offsetPercent = getCardHeightPercent(defaultBottomMargin)
            val marginBottom = maxMarginBottom

            setBottomButtonsContainerHeight(marginBottom)
            binding.middleView.setPadding(
                0,
                (Utils.getStatusBarHeight(context) * offsetPercent).toInt(),
                0,
                0
            )

            // Each tint interpolates from the card background colour at offsetPercent 0 to the
            // route-specific colour at 1.
            binding.mainCardWaterRouteButtonContainer.backgroundTintList =
                ColorStateList.valueOf(
                    CommonUtils.getColorByPercentage(
                        context,
                        R.color.main__card__water_transport__card_background_color,
                        R.color.main__card__water_transport__button_container,
                        offsetPercent
                    )
                )
            binding.mainCardWaterRouteContainerForTabs.backgroundTintList =
                ColorStateList.valueOf(
                    CommonUtils.calculateColorByPercentage(
                        ContextCompat.getColor(
                            context,
                            R.color.main__card__water_transport__card_background_color
                        ),
                        _viewModel.getCardColor(),
                        offsetPercent
                    )
                )

            binding.middleView.backgroundTintList =
                ColorStateList.valueOf(
                    CommonUtils.calculateColorByPercentage(
                        ContextCompat.getColor(
                            context,
                            R.color.main__card__water_transport__card_background_color
                        ),
                        _viewModel.getCardColor(),
                        offsetPercent
                    )
                )

            binding.mainCardWaterRouteShortGreyLine.backgroundTintList =
                ColorStateList.valueOf(
                    CommonUtils.calculateColorByPercentage(
                        ContextCompat.getColor(context, R.color.grey),
                        _viewModel.getDelimiterColor(),
                        offsetPercent
                    )
                )

            binding.mainCardWaterRouteGreyLine.backgroundTintList =
                ColorStateList.valueOf(
                    CommonUtils.calculateColorByPercentage(
                        ContextCompat.getColor(context, R.color.grey),
                        _viewModel.getDelimiterColor(),
                        offsetPercent
                    )
                )

            binding.expandIcon.alpha = 1 - offsetPercent
        }
    }

    /**
     * Schedule and Overview are always positions 0 and 1, and Media is appended when the route has
     * a video or a schema. offscreenPageLimit equal to the tab count keeps every page alive.
     * Swiping is disabled, so tabs are the only way to change pages.
     */
    private fun setupViewPager() {
        val fragmentAdapterList = arrayListOf(
            RouteTabType.Schedule,
            RouteTabType.Overview,
        )

        if (_viewModel.hasRouteVideo() || _viewModel.hasRouteSchema()) {
            fragmentAdapterList.add(RouteTabType.Media)
        }

        val adapter = WaterRouteFragmentsAdapter(
            (context as FragmentActivity).supportFragmentManager,
            lifecycleOwner.lifecycle,
            fragmentAdapterList,
            this as WaterRouteCardListener
        )
        binding.mainCardWaterRouteTabsViewPager.adapter = adapter
        binding.mainCardWaterRouteTabsViewPager.offscreenPageLimit = fragmentAdapterList.size
        binding.mainCardWaterRouteTabsViewPager.isUserInputEnabled = false
        // The old mediator is detached and the old listener removed first, so rebuilding on a new
        // emission does not leave duplicates attached to the same TabLayout.
        tabLayoutMediator?.detach()
        tabLayoutMediator = TabLayoutMediator(
            binding.mainCardWaterRouteTabLayout,
            binding.mainCardWaterRouteTabsViewPager
        ) { _, _ -> }.also { it.attach() }
        tabSelectedListener?.let { binding.mainCardWaterRouteTabLayout.removeOnTabSelectedListener(it) }
        tabSelectedListener = object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                when (binding.mainCardWaterRouteTabLayout.selectedTabPosition) {
                    0 -> Analytics.reportEvent("water_route_fc_schedule", _viewModel.getWaterRouteNumber())
                    1 -> Analytics.reportEvent("water_route_fc_about", _viewModel.getWaterRouteNumber())
                }
                // Asks the pager to lay out again after the selected page changes.
                binding.mainCardWaterRouteTabsViewPager.requestLayout()
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}

            override fun onTabUnselected(tab: TabLayout.Tab) {}
        }.also { binding.mainCardWaterRouteTabLayout.addOnTabSelectedListener(it) }
        setCustomTabs(fragmentAdapterList)
    }

    /**
     * Outer edges get 16dp and inner edges 12dp. With three tabs the start/end padding is 16/12,
     * 12/12 and 12/16.
     */
    private fun setCustomTabs(tabs: ArrayList<RouteTabType>) {
        tabs.forEachIndexed { index, waterTab ->
            binding.mainCardWaterRouteTabLayout.getTabAt(index)
                ?.customView = prepareTabView(waterTab)
            binding.mainCardWaterRouteTabLayout.getTabAt(index)?.let {
                val start = context.dpToPx(if (index == 0) 16f else 12f)
                val end = context.dpToPx(if (index == tabs.lastIndex) 16f else 12f)
                ViewCompat.setPaddingRelative(
                    it.view,
                    start,
                    it.view.paddingTop,
                    end,
                    it.view.paddingBottom
                )
            }
        }
    }

    /**
     * The count badge is always hidden; Media and any other unlisted type fall to the else label.
     */
    private fun prepareTabView(tab: RouteTabType): View {
        val tabView = FrameLayout.inflate(context, R.layout.custom_tab, null)
        val title = tabView.findViewById<TextView>(R.id.tv_title)
        val count = tabView.findViewById<TextView>(R.id.tv_count)

        title.setTextColor(
            ResourcesCompat.getColorStateList(
                resources,
                R.drawable.tab_text_color_black_selector,
                null
            )
        )
        count.visibility = GONE
        when (tab) {
            RouteTabType.Overview -> title.text = context.getString(R.string.water_transport_route_card_review)
            RouteTabType.Schedule -> title.text = context.getString(R.string.water_transport_route_card_schedule)
            RouteTabType.Schema -> title.text = context.getString(R.string.water_transport_route_card_scheme)
            else -> title.text = context.getString(R.string.water_transport_route_card_media)
        }
        return tabView
    }

    /**
     * Reassigning the layout params makes the container lay out again at the new height.
     */
    private fun setBottomButtonsContainerHeight(height: Int) {
        val params =
            binding.mainCardWaterRouteStickBottomContainer.layoutParams as FrameLayout.LayoutParams
        params.height = height
        binding.mainCardWaterRouteStickBottomContainer.layoutParams = params
    }

    /**
     * The host context must implement BuildRouteToCardListener or the cast throws. Setting the
     * flag to false makes the next clearRouteLayers leave the route drawn under the ship card.
     */
    override fun onShowShipCardClicked(shipId: String) {
        Analytics.reportEvent("water_route_fc_schedule_trip_select_choose_button", _viewModel.getWaterRouteNumber())
        hide()
        MapHelpersKit.getCardManager().showShipCard(
            shipId,
            _viewModel.waterRouteData.value,
            context as DefaultBaseCardView.BuildRouteToCardListener
        )
        hideRouteLayersOnDispose = false
    }

    override fun onShowStationCardClicked(stationId: String) {
        hide()
        MapHelpersKit.getCardManager().showWaterStationCard(
            stationId,
            _viewModel.waterRouteData.value,
            context as DefaultBaseCardView.BuildRouteToCardListener
        )
        hideRouteLayersOnDispose = false
    }

    /**
     * Detaches the map camera before taking the same path as a tap from the tabs.
     */
    fun showShipCardFromMap(shipId: String) {
        WaterRouteMapUtils.detachCamera()

        onShowShipCardClicked(shipId)
    }

    fun showStationCardFromMap(stationId: String) {
        WaterRouteMapUtils.detachCamera()

        onShowStationCardClicked(stationId)
    }

    /**
     * Drops the sheet back to half-expanded so the route on the map is visible.
     */
    override fun onShowOnMapClicked() {
        setBehaviorState(BottomSheetBehavior.STATE_HALF_EXPANDED)
    }
}
