/*
 * Shows a water ship in a bottom-sheet card and keeps the map in step with it. The card resolves a
 * view model keyed by waterShipCardId and observes its ship data and errors. Each data emission
 * moves the camera to the ship, rebuilds the two-tab pager and fills the header. When no
 * waterRouteData is held, it also draws the ship's route and docks and highlights the ships
 * scheduled on that route. Closing, hiding or pressing back can set a flag, which dispose reads to
 * choose between emitting a restore event for the previous dock or route card and clearing the map
 * layers.
 */
package ru.garratra.map.card.water_ship.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.mapbox.mapboxsdk.geometry.LatLng
import io.reactivex.processors.PublishProcessor
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.toPersistentList
import kotlinx.collections.immutable.toPersistentSet
import org.kodein.di.Copy
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.closestDI
import org.kodein.di.direct
import org.kodein.di.instance
import org.kodein.di.on
import ru.garratra.R
import ru.garratra.card.view.MainCardView
import ru.garratra.core.Coordinates
import ru.garratra.databinding.MainCardViewWaterShipBinding
import ru.garratra.feature__main.data.model.MainCardsToMapEvents
import ru.garratra.map.card.water_route.data.model.WaterRoute
import ru.garratra.map.card.water_route.ui.WaterRouteMapUtils
import ru.garratra.map.card.water_ship.data.model.WaterShipData
import ru.garratra.utils.Analytics
import ru.garratra.utils.CommonUtils
import ru.garratra.utils.MapHelpersKit
import ru.garratra.utils.Utils

class WaterShipCardView(
    context: Context, attributeSet: AttributeSet
) : MainCardView(context, attributeSet), DIAware {
    // Sub-DI that extends the closest parent DI without copying its bindings
    override val di: DI = closestDI().provideDelegate(this, null).let { parentDI ->
        DI.lazy {
            extend(parentDI.value, copy = Copy.NonCached)
        }
    }

    /**
     * Assigned only in initCardView. onSlide, setupViewPager, prepareTabView and initUI all read
     * it, so they must not run before initCardView or they throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var _waterShipCardViewModel: WaterShipCardViewModel

    /**
     * Event stream towards the map; dispose publishes restore events for the previous card on it.
     */
    private val _cardsEvents by instance<PublishProcessor<MainCardsToMapEvents>>()

    /**
     * Passed as the argument when the view model is resolved in initCardView, so it must be set
     * before that call; changing it afterwards does not rebind the model.
     */
    var waterShipCardId = "0"

    /**
     * Together with previousCardType and waterRouteData, decides carRestorePreviousCard; dispose
     * restores a station only when the type is exactly "dock".
     */
    var previousCardId: String? = null

    var previousCardType: String? = null

    /**
     * While non-null, ship data never redraws the route, and dispose restores this route's card
     * when there is no previous dock card.
     */
    var waterRouteData: WaterRoute? = null

    /**
     * Kept in a field because the images tab view can be created before or after the count
     * arrives; both prepareTabView and initUI write it to the tab label.
     */
    private var _numOfPhotos: Int = 0
    /**
     * Count label of the images tab, stored by prepareTabView; null until the tabs are built.
     */
    private var _tvNumOfPhotosTab: TextView? = null

    /**
     * Set by the close button, a hide transition or back press, and only when
     * carRestorePreviousCard is true; dispose reads it.
     */
    private var restorePreviousCardOnDispose = false

    /**
     * Bound to this view itself, so the card's layout must already be inflated into it before
     * first access.
     */
    private val binding: MainCardViewWaterShipBinding by lazy {
        MainCardViewWaterShipBinding.bind(this)
    }

    override fun initCardView(container: ViewGroup?, offset: Int, singleCheckAction: (() -> Unit)?) {
        super.initCardView(container, offset, singleCheckAction)

        Analytics.reportEvent("water_op_ship")

        setInitialState(BottomSheetBehavior.STATE_HALF_EXPANDED)

        // Resolved in the context of this view, with the current waterShipCardId as the factory
        // argument.
        _waterShipCardViewModel = di.direct.on(this@WaterShipCardView)
            .instance<String, WaterShipCardViewModel>(arg = waterShipCardId)

        binding.mainCardWaterShipBtnCloseCard.setOnClickListener {
            // The flag is set before hide() so that dispose, reached through hiding, already sees
            // it.
            if (carRestorePreviousCard()) {
                restorePreviousCardOnDispose = true
            }

            hide()
        }

        // Every emission runs the whole setup again: camera move, pager rebuild, header fill and,
        // when needed, route drawing.
        _waterShipCardViewModel.waterShipData.observe(lifecycleOwner) { waterShipData ->
            waterShipData.telemetry?.location?.let {
                MapHelpersKit.mapUiHelper.moveCameraToPosition(context, LatLng(it.lat, it.lon), false)
            }

            setupViewPager()

            initUI(waterShipData)

            waterShipData.waterRoute?.let {
                if (waterRouteData == null) {
                    // Electro routes draw their dock markers in a fixed resource color and skip
                    // telemetry highlighting; other routes use the route's geometry color for both
                    // the line and the markers.
                    drawWaterRouteOnMap(
                        it.geometry,
                        it.style.geometryColor.valueInt,
                        it.docks,
                        if (it.isElectroRouteSubtype()) {
                            ContextCompat.getColor(
                                context,
                                R.color.main__card__water_transport__electric_minimized_station_circle_color
                            )
                        } else {
                            it.style.geometryColor.valueInt
                        }
                    )

                    if (!it.isElectroRouteSubtype()) {
                        highlightTelemetry(it)
                    }
                }
            }
        }

        setInitialState(BottomSheetBehavior.STATE_HALF_EXPANDED)

        _waterShipCardViewModel.waterShipError.observe(lifecycleOwner) {
            handleDataLoadError(it)
        }
    }

    private fun drawWaterRouteOnMap(
        polyline: String,
        lineColor: Int,
        docks: PersistentList<WaterRoute.Dock>,
        minimizedStationBitmapColor: Int
    ) {
        // Previous route layers are cleared and telemetry restored before drawing, so this method
        // can run on every data emission.
        clearRouteLayers()

        WaterRouteMapUtils.drawWaterRouteLine(context, polyline, lineColor, false)

        // One marker per dock, keyed by dock id; an empty dock list leaves only the line.
        docks.forEach {
            WaterRouteMapUtils.drawWaterStationMarker(
                context,
                it.id,
                Coordinates(it.lat, it.lon),
                it.mapIcon,
                minimizedStationBitmapColor
            )
        }
    }

    private fun clearRouteLayers() {
        WaterRouteMapUtils.clearLayers(context)

        MapHelpersKit.telemetryManager?.restoreWaterTelemetry()
    }

    private fun highlightTelemetry(waterRoute: WaterRoute) {
        // Takes the ship of every schedule item at every dock, preferring the replacement ship
        // when changes name one. The set merges equal ships, so docks with schedules [A, B] and
        // [B, C] highlight A, B and C once each; ids are converted to Long.
        waterRoute
            .docks
            .map { dock ->
                dock
                    .schedule
                    .map { it.item.changes?.replacementShip ?: it.item.ship }
                    .toPersistentList()
            }
            .flatten()
            .map { it }
            .toPersistentSet().also { ships ->
                MapHelpersKit.telemetryManager?.highlightWaterTelemetry(
                    context,
                    ships.map { it.id.toLong() },
                    waterRoute.style.geometryColor
                )
            }
    }

    override fun setCardDataById(id: String) {
        // The shimmer stays visible until initUI hides it on data; on error the card hides
        // instead.
        shimmerVisibility(active = true)

        _waterShipCardViewModel.getWaterShipData(id)
    }

    private fun shimmerVisibility(active: Boolean) {
        binding.mainCardWaterShipShimmerLayout.visibility = if (active) View.VISIBLE else View.GONE
    }

    private fun handleDataLoadError(error: CommonUtils.ErrorModel?) {
        // The toast and hide are posted to the view's queue. A null error or a null message falls
        // back to the generic error string.
        post {
            val message = error?.message ?: context.getString(R.string.error_occurred)
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()

            hide()
        }
    }

    private fun initUI(waterShipData: WaterShipData) {
        shimmerVisibility(active = false)

        // The electro flag comes from the view model, not from waterShipData.
        val isElectro = _waterShipCardViewModel.isElectroShip()

        binding.mainCardWaterShipGreyLine.visibility = if (isElectro) View.GONE else View.VISIBLE

        binding.mainCardWaterShipTitleDataContainerType.apply {
            text = waterShipData.type.name

            if (isElectro) {
                setTextColor(ContextCompat.getColor(context,
                    R.color.main__card__water_transport__card_close_icon_background_color))
            }
        }

        binding.mainCardWaterShipTitleDataContainerName.apply {
            text = waterShipData.name

            if (isElectro) {
                setTextColor(ContextCompat.getColor(context,
                    R.color.main__card__water_transport__card_expand_close_icon_background_electric_color))
            }
        }

        // A null photo list counts as zero.
        _numOfPhotos = waterShipData.photo?.size ?: 0
        _tvNumOfPhotosTab?.text = _numOfPhotos.toString()

        // Posted so the heights are read after the new text has been laid out; the sheet then
        // returns to half-expanded with those heights.
        post {
            setShortViewHeight(binding.shortView.measuredHeight)
            setMiddleViewHeight(binding.middleView.measuredHeight)
            setBehaviorState(BottomSheetBehavior.STATE_HALF_EXPANDED)
        }
    }

    override fun onSlide(slideOffset: Float) {
        super.onSlide(slideOffset)

        // Blending only happens when the bottom buttons container is at least as tall as the
        // middle view; otherwise sliding changes nothing here.
        val minTopPosition = getBottomButtonsContainerHeight()
        val maxTopPosition = binding.middleView.measuredHeight
        val isElectroColorScheme = _waterShipCardViewModel.isElectroShip()

        if (minTopPosition >= maxTopPosition) {
            // The percent is the blend factor. Top padding grows with it, so a 24px status bar at
            // 0.5 gives 12px. Each color is passed with it between the collapsed and expanded
            // resources, and the expand icon fades out: at 0.25 its alpha is 0.75.
            val cardHeightPercent = getCardHeightPercent(maxTopPosition)

            binding.middleView.setPadding(
                0, (Utils.getStatusBarHeight(context) * cardHeightPercent).toInt(), 0, 0)
            binding.middleView.backgroundTintList = ColorStateList.valueOf(
                CommonUtils.getColorByPercentage(
                    context,
                    R.color.main__card__water_transport__card_background_color,
                    getBackgroundColor(isElectroColorScheme),
                    cardHeightPercent))

            binding.mainCardWaterShipContainerForTabs.backgroundTintList = ColorStateList.valueOf(
                CommonUtils.getColorByPercentage(
                    context,
                    R.color.main__card__water_transport__card_background_color,
                    getBackgroundColor(isElectroColorScheme),
                    cardHeightPercent))

            ImageViewCompat.setImageTintList(binding.mainCardWaterShipBtnCloseCard,
                ColorStateList.valueOf(CommonUtils.getColorByPercentage(
                    context,
                    R.color.main__card__water_transport__card_close_icon_background_color,
                    getCloseButtonColor(isElectroColorScheme),
                    cardHeightPercent)
                )
            )

            binding.expandIcon.alpha = 1 - cardHeightPercent
        }
    }

    @ColorRes
    private fun getBackgroundColor(isElectroColorScheme: Boolean): Int {
        return if (isElectroColorScheme) {
            R.color.main__card__water_transport__card_expand_background_electric_color
        } else {
            R.color.main__card__water_transport__card_expand_background_color
        }
    }

    @ColorRes
    private fun getCloseButtonColor(isElectroColorScheme: Boolean): Int {
        return if (isElectroColorScheme) {
            R.color.main__card__water_transport__card_expand_close_icon_background_electric_color
        } else {
            R.color.main__card__water_transport__card_expand_close_icon_background_color
        }
    }

    private fun setupViewPager() {
        val isElectroColorScheme = _waterShipCardViewModel.isElectroShip()

        // Requires the host context to be a FragmentActivity; any other context makes this cast
        // throw ClassCastException.
        val fragmentManager = (context as FragmentActivity).supportFragmentManager
        val tabsList = arrayListOf(
            context.getString(R.string.main__card__water_transport__ship__tab_name__overview),
            context.getString(R.string.main__card__water_transport__ship__tab_name__images),
            )
        // A new adapter is made on each call because the observer rebuilds the pager on every
        // emission.
        val fragmentsAdapter = WaterShipFragmentsAdapter(fragmentManager, tabsList)

        binding.mainCardWaterShipTabsViewPager.adapter = fragmentsAdapter
        // A limit of 2 keeps both pages alive while either one is shown.
        binding.mainCardWaterShipTabsViewPager.offscreenPageLimit = 2
        // Clearing first keeps repeated setups from stacking page listeners.
        binding.mainCardWaterShipTabsViewPager.clearOnPageChangeListeners()
        binding.mainCardWaterShipTabsViewPager.addOnPageChangeListener(object :
                androidx.viewpager.widget.ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                override fun onPageSelected(position: Int) {
                    // Requests a new layout so the pager is measured again for the newly selected
                    // page.
                    binding.mainCardWaterShipTabsViewPager.requestLayout()
                }

                override fun onPageScrollStateChanged(state: Int) {}
            })

        // setupWithViewPager creates the tabs from the adapter. setCustomTabs replaces their views
        // afterwards, so it must follow this call.
        binding.mainCardWaterShipTabLayout.setupWithViewPager(binding.mainCardWaterShipTabsViewPager)

        if (isElectroColorScheme) {
            binding.mainCardWaterShipTabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(
                context,
                R.color.main__card__water_transport__card_expand_close_icon_background_electric_color
            ))
        }

        setCustomTabs()
    }


    private fun setCustomTabs() {
        // Tab 0 gets no horizontal padding; tab 1 gets 24dp on each side, converted to pixels.
        binding.mainCardWaterShipTabLayout.getTabAt(0)?.customView = prepareTabView(0)
        binding.mainCardWaterShipTabLayout.getTabAt(1)?.customView = prepareTabView(1)

        binding.mainCardWaterShipTabLayout.getTabAt(0)?.let {
            it.view.setPaddingRelative(
                0,
                it.view.paddingTop,
                0,
                it.view.paddingBottom
            )
        }
        binding.mainCardWaterShipTabLayout.getTabAt(1)?.let {
            it.view.setPaddingRelative(
                Utils.dp2px(context.resources, 24f).toInt(),
                it.view.paddingTop,
                Utils.dp2px(context.resources, 24f).toInt(),
                it.view.paddingBottom
            )
        }
    }

    @SuppressLint("InflateParams")
    private fun prepareTabView(tabIndex: Int): View {
        val isElectroColorScheme = _waterShipCardViewModel.isElectroShip()

        // Inflated with no parent, which is why the lint check is suppressed; the tab supplies the
        // layout params.
        val view = FrameLayout.inflate(context, R.layout.custom_tab, null)

        val tvTitle = view.findViewById<TextView>(R.id.tv_title)
        val tvCount = view.findViewById<TextView>(R.id.tv_count)

        if (isElectroColorScheme) {
            tvTitle.setTextColor(ContextCompat.getColorStateList(
                context,
                R.color.tab_electric_text_color_selector))
            tvCount.setTextColor(ContextCompat.getColorStateList(
                context,
                R.color.tab_electric_text_color_selector))
        }

        // Only the images tab shows a count. Its TextView is stored so that initUI can update it
        // when data arrives later.
        if (tabIndex == 0) {
            tvTitle.text =
                context.getString(R.string.main__card__water_transport__ship__tab_name__overview)
            tvCount.visibility = View.GONE
        } else {
            tvTitle.text =
                context.getString(R.string.main__card__water_transport__ship__tab_name__images)
            tvCount.visibility = View.VISIBLE
            tvCount.text = _numOfPhotos.toString()

            _tvNumOfPhotosTab = tvCount
        }

        return view
    }

    override fun onPreStateChanged(newState: Int) {
        super.onPreStateChanged(newState)

        // A transition to hidden arms the restore the same way the close button does.
        if (newState == BottomSheetBehavior.STATE_HIDDEN && carRestorePreviousCard()) {
            restorePreviousCardOnDispose = true
        }
    }

    override fun onBackPressed(): Boolean {
        // When there is a previous card to restore, returns false without calling super and only
        // arms the flag.
        return if (carRestorePreviousCard()) {
            restorePreviousCardOnDispose = true

            false
        } else {
            super.onBackPressed()
        }
    }

    /**
     * True when route data is held, or when both the previous id and the previous type are set.
     */
    private fun carRestorePreviousCard() =
        waterRouteData != null || (previousCardId != null && previousCardType != null)

    override fun dispose(container: ViewGroup?, disposeExtraAction: (() -> Unit)?) {
        if (restorePreviousCardOnDispose) {
            // In the restore branches the layers and telemetry are not cleared and super.dispose
            // is not called. A previous card whose type is not "dock", with no route held, falls
            // through to normal disposal.
            if (previousCardType == "dock" && previousCardId != null) {
                _cardsEvents.onNext(MainCardsToMapEvents.RestoreWaterStation(previousCardId!!))
            } else if (waterRouteData != null) {
                waterRouteData?.let {
                    _cardsEvents.onNext(
                        MainCardsToMapEvents.RestoreWaterRoute(it.id)
                    )
                }
            } else {
                MapHelpersKit.telemetryManager?.restoreWaterTelemetry()

                WaterRouteMapUtils.clearLayers(context)

                super.dispose(container, disposeExtraAction)
            }
        } else {
            MapHelpersKit.telemetryManager?.restoreWaterTelemetry()

            WaterRouteMapUtils.clearLayers(context)

            super.dispose(container, disposeExtraAction)
        }
    }
}
