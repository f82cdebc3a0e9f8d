/*
 * Shows a water station (pier) as a bottom-sheet card on the map. It asks the injected view model
 * for data by id or by QR parameters, and shows a shimmer until the LiveData observers receive
 * either station data, which fills the card, or an error, which shows a toast and hides the card.
 * Dragging the sheet blends colours, paddings and alphas by the card's height percentage.
 * Observers are attached in initCardView and removed in dispose. dispose either asks the map to
 * restore the water route the card came from or clears route layers and restores water telemetry.
 */
package ru.garratra.map.card.water_station.ui

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.widget.ImageViewCompat
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.geometry.LatLng
import io.reactivex.processors.PublishProcessor
import org.kodein.di.Copy
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.closestDI
import org.kodein.di.instance
import ru.garratra.R
import ru.garratra.base.domain.MapSingleModeInteractor
import ru.garratra.card.view.DefaultBaseCardView
import ru.garratra.card.view.MainCardView
import ru.garratra.databinding.MainCardViewWaterStationBinding
import ru.garratra.feature__main.data.model.MainCardsToMapEvents
import ru.garratra.main.helpers.DeepLinkHelper
import ru.garratra.map.card.water_route.data.model.WaterRoute
import ru.garratra.map.card.water_route.ui.WaterRouteMapUtils
import ru.garratra.map.card.water_station.data.model.WaterStationData
import ru.garratra.map.card.water_station.ui.adapters.WaterStationGeneralScheduleListener
import ru.garratra.utils.Analytics
import ru.garratra.utils.CommonUtils
import ru.garratra.utils.MapHelpersKit
import ru.garratra.utils.MapUtils
import ru.garratra.utils.Utils

/**
 * Also acts as the schedule tab's WaterStationGeneralScheduleListener, so ship clicks in the
 * schedule come back through onShipClicked.
 */
class WaterStationCardView(context: Context, attributeSet: AttributeSet) : MainCardView(context, attributeSet), DIAware,
    WaterStationGeneralScheduleListener {

    private val parentDI by closestDI()

    /**
     * Builds a child container over the closest parent DI, so the injected members below resolve
     * from the parent's bindings.
     */
    override val di by DI.lazy(false) {
        extend(parentDI, copy = Copy.NonCached)
    }

    private val _waterStationCardViewModel: WaterStationCardViewModel by instance()

    private val _cardsEvents: PublishProcessor<MainCardsToMapEvents> by instance()

    private val _mapSingleModeInteractor: MapSingleModeInteractor by instance()

    /**
     * Set by the caller; a non-null value skips marker selection, forces camera centering, and
     * lets hiding or back press restore that route on dispose.
     */
    var waterRouteData: WaterRoute? = null

    /**
     * Photo and schema counts from the last loaded station; only their sum matters, and a positive
     * sum adds a third "media" tab.
     */
    private var _numOfPhotos = 0
    private var _numOfSchema = 0
    private var _adapter: WaterStationFragmentsAdapter? = null

    /**
     * Set by onPreStateChanged when hidden or by onBackPressed, but only when waterRouteData is
     * non-null; read once in dispose to choose between restoring the route and clearing map
     * layers.
     */
    private var restoreWaterRouteOnDispose = false

    /**
     * Binds the already-inflated children of this view, so it must first be read after inflation.
     */
    private val binding by lazy { MainCardViewWaterStationBinding.bind(this) }

    override fun initCardView(container: ViewGroup?, offset: Int, singleCheckAction: (() -> Unit)?) {
        Analytics.reportEvent("water_op_pier")

        // The card opens half expanded; initUI sets the same state again after measuring.
        setInitialState(BottomSheetBehavior.STATE_HALF_EXPANDED)

        _waterStationCardViewModel.waterStationData.observe(lifecycleOwner) {
            // Null emissions are ignored, so the card keeps whatever it already shows.
            it?.let {
                initUI(it)
            }
        }

        _waterStationCardViewModel.waterStationError.observe(lifecycleOwner) {
            handleDataLoadError(it)
        }

        super.initCardView(container, offset, singleCheckAction)
    }

    /**
     * Observers are removed before clearData, so anything clearData changes in the view model is
     * not delivered back to this card.
     */
    override fun dispose(container: ViewGroup?, disposeExtraAction: (() -> Unit)?) {
        super.dispose(container, disposeExtraAction)
        _adapter?.onDestroy()
        _waterStationCardViewModel.waterStationData.removeObservers(lifecycleOwner)
        _waterStationCardViewModel.waterStationError.removeObservers(lifecycleOwner)
        _waterStationCardViewModel.clearData()

        // With a route, the map gets a RestoreWaterRoute event carrying the route id; otherwise
        // route layers are cleared and water telemetry restored.
        if (restoreWaterRouteOnDispose) {
            waterRouteData?.let { _cardsEvents.onNext(MainCardsToMapEvents.RestoreWaterRoute(it.id)) }
        } else {
            MapHelpersKit.getTelemetryManager()?.restoreWaterTelemetry()
            WaterRouteMapUtils.clearLayers(context)
        }
    }

    override fun setCardDataById(id: String) {
        // The shimmer stays on until initUI or the error path runs.
        shimmerVisibility(true)
        _waterStationCardViewModel.getWaterStationData(id)
    }

    override fun setCardDataByQr(id: String, p: String) {
        shimmerVisibility(true)
        _waterStationCardViewModel.getWaterStationDataQr(id, p)
    }

    private fun handleDataLoadError(error: CommonUtils.ErrorModel?) {
        // Posted to the view's queue, so the toast and hide run on the main thread after the
        // current pass; a null error or message falls back to the generic error string.
        post {
            val errorMessage = error?.message ?: context.getString(R.string.error_occurred)
            Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show()
            hide()
        }
    }

    /**
     * true means loading: the shimmer shows while the buttons container and short grey line are
     * gone; false reverses all three.
     */
    private fun shimmerVisibility(visibility: Boolean) {
        binding.mainCardWaterStationShimmerLayout.visibility = if (visibility) View.VISIBLE else View.GONE
        binding.mainCardWaterStationButtonContainer.visibility = if (visibility) View.GONE else View.VISIBLE
        binding.mainCardWaterStationShortGreyLine.visibility = if (visibility) View.GONE else View.VISIBLE
    }

    private fun initUI(waterStationData: WaterStationData) {
        shimmerVisibility(false)

        // In single mode the close button is hidden, matching its click handler, which only
        // collapses in that mode.
        binding.mainCardWaterStationBtnCloseCard.visibility =
            if (MapHelpersKit.getCardManager().singleMode) View.GONE else View.VISIBLE

        if (waterRouteData == null) MapHelpersKit.getSelectedLayerHelper().selectMarker(
            Point.fromLngLat(
                waterStationData.location.lon,
                waterStationData.location.lat
            )
        )

        binding.mainCardWaterStationTitleDataContainerType.text = waterStationData.type.name
        binding.mainCardWaterStationTitleDataContainerName.text = waterStationData.name
        binding.mainCardWaterStationTitleDataContainerWorkTime.text =
            waterStationData.todayOpeningHours.status ?: context.getString(R.string.parking_card_around_the_clock)

        _numOfPhotos = waterStationData.photo?.size ?: 0
        _numOfSchema = waterStationData.schema?.size ?: 0
        // Runs on every data emission, so the pager, adapter and tabs are rebuilt each time.
        setupViewPager()

        onClickListeners(waterStationData)

        val latLng = LatLng(waterStationData.location.lat, waterStationData.location.lon)

        // With a route, the camera always moves; otherwise only when MapUtils reports the point
        // needs centering, using a 0.5 factor.
        if (MapUtils.isNeedToCenterMap(context, latLng, 0.5) || waterRouteData != null) {
            MapHelpersKit.getMapUiHelper().moveCameraToSelectedMarker(latLng)
        }

        // Posted so measured heights exist; the middle height includes the buttons container so
        // the half-expanded sheet shows content above the overlaid buttons.
        post {
            setShortViewHeight(binding.shortView.measuredHeight)

            // Additional offset to cover the height of the bottom buttons container
            setMiddleViewHeight(binding.middleView.measuredHeight + binding.mainCardWaterStationButtonContainer.measuredHeight)
            setBehaviorState(BottomSheetBehavior.STATE_HALF_EXPANDED)
            // The listener reaches the view model only after the first layout of the data.
            _waterStationCardViewModel.listener = listener
        }
    }

    override fun onChangeState(
        state: Int,
        stateExtraActions: DefaultBaseCardView.OnStateChangedExtraActions
    ) {
        super.onChangeState(state, stateExtraActions)
        // Expanded and hidden use the metro sheet background; every other state uses the regular
        // card background.
        binding.cardViewContainer.background =
            when (state) {
                BottomSheetBehavior.STATE_EXPANDED -> {
                    ContextCompat.getDrawable(context, R.drawable.metro_bg_bottom_sheet)
                }
                BottomSheetBehavior.STATE_HIDDEN -> {
                    ContextCompat.getDrawable(context, R.drawable.metro_bg_bottom_sheet)
                }
                else -> {
                    ContextCompat.getDrawable(context, R.drawable.main__card__background)
                }
            }
    }

    private fun onClickListeners(waterStationData: WaterStationData) {
        binding.mainCardWaterStationBtnCloseCard.setOnClickListener {
            if (!MapHelpersKit.getCardManager().singleMode) hide()
            else setBehaviorState(BottomSheetBehavior.STATE_COLLAPSED)
        }

        binding.mainCardWaterStationButtonContainerRoute.setOnClickListener {
            Analytics.reportEvent("water_pr_route")

            // Single mode is switched off before the route request goes to the listener.
            _mapSingleModeInteractor.singleModeActive = false
            listener?.buildRoute(
                LatLng(waterStationData.location.lat, waterStationData.location.lon),
                waterStationData.address,
                "route_by_object"
            )
        }

        binding.mainCardWaterStationButtonContainerShare.setOnClickListener {
            Analytics.reportEvent("water_im_pier")
            // Shares a short link built from the "dock" type and this station's id.
            DeepLinkHelper.shareWithShortLink(context, "dock", waterStationData.id)
        }
    }

    override fun onSlide(slideOffset: Float) {
        super.onSlide(slideOffset)

        //Get button container full height
        val bottomButtonsHeight = binding.mainCardWaterStationButtonContainer.measuredHeight
        val middleViewHeight = binding.middleView.measuredHeight
        val height = bottomButtonsHeight + middleViewHeight
        // percent is the card height percentage for buttons plus middle view; the whole block
        // below runs only while getBottomButtonsContainerHeight() is at least that sum.
        val percent = getCardHeightPercent(height)

        val bottomButtonsContainerHeight = getBottomButtonsContainerHeight()
        if (bottomButtonsContainerHeight >= height) {
            if (percent > 0) {
                // Shifts 16dp of padding from top to bottom as the card grows; with 16dp = 48px
                // and percent 0.25, top = (0.75 × 48) = 36 and bottom = 12, both truncated to Int.
                val top = ((1f - percent) * (Utils.dp2px(context.resources, 16f).toInt())).toInt()
                val bottom = (Utils.dp2px(context.resources, 16f).toInt() * percent).toInt()

                binding.mainCardWaterStationTitleDataContainerWorkTime.setPadding(0, top, 0, bottom)
            }

            // Writes back the same height just read from getBottomButtonsContainerHeight.
            setBottomButtonsContainerHeight(bottomButtonsContainerHeight)
            // Top padding grows from 0 to the full status bar height as percent goes from 0 to 1.
            binding.middleView.setPadding(0, (Utils.getStatusBarHeight(context) * percent).toInt(), 0, 0)
            val colorFrom = R.color.main__card__water_transport__card_background_color
            val colorTo = R.color.main__card__water_transport__card_expand_background_color
            // The middle view and tab container share one tint, blended from the collapsed to the
            // expanded background colour by percent.
            val blendedBackgroundColor = CommonUtils.getColorByPercentage(context, colorFrom, colorTo, percent)
            binding.middleView.backgroundTintList = ColorStateList.valueOf(blendedBackgroundColor)
            binding.mainCardWaterStationContainerForTabs.backgroundTintList =
                ColorStateList.valueOf(blendedBackgroundColor)

            val colorFromTransparent = R.color.main__card__water_transport__card_background_color
            val colorToTransparent = R.color.main__card__water_station__button_container_transparent
            // The buttons container blends toward a transparent colour instead, so the content
            // behind it becomes visible as the card expands.
            val blendedBackgroundColorTransparent =
                CommonUtils.getColorByPercentage(
                    context,
                    colorFromTransparent,
                    colorToTransparent,
                    percent,
                )
            binding.mainCardWaterStationButtonContainer.backgroundTintList =
                ColorStateList.valueOf(blendedBackgroundColorTransparent)

            //Closing card up icon tint
            val closeFrom = R.color.main__card__water_transport__card_close_icon_background_color
            val closeTo = R.color.main__card__water_transport__card_expand_close_icon_background_color
            val blendedColor = CommonUtils.getColorByPercentage(context, closeFrom, closeTo, percent)
            ImageViewCompat.setImageTintList(
                binding.mainCardWaterStationBtnCloseCard,
                ColorStateList.valueOf(blendedColor),
            )

            //Collapse handlers
            binding.expandIcon.alpha = 1f - percent
            binding.mainCardWaterStationShortGreyLine.alpha = 1f - percent
            binding.mainCardWaterStationGreyLine.alpha = 1f * percent
        }
    }

    private fun setupViewPager() {
        // Tab order is fixed: schedule at 0 and review at 1, with media at 2 only when there are
        // photos or schemas; the page listener and setCustomTabs rely on these positions.
        val titleList =
            arrayListOf(
                context.getString(R.string.water_transport_pier_card_long_schedule),
                context.getString(R.string.water_transport_pier_card_long_review),
            )

        if (_numOfPhotos + _numOfSchema > 0) titleList.add(context.getString(R.string.water_transport_pier_card_long_media))

        // context must be a FragmentActivity, or the cast throws ClassCastException.
        _adapter =
            WaterStationFragmentsAdapter(
                (context as FragmentActivity).supportFragmentManager,
                titleList,
                this,
            )

        binding.mainCardWaterStationTabsViewPager.adapter = _adapter
        //Keep every tab page in memory
        binding.mainCardWaterStationTabsViewPager.offscreenPageLimit = titleList.size
        // Cleared first because this method runs on every data emission and would otherwise stack
        // listeners.
        binding.mainCardWaterStationTabsViewPager.clearOnPageChangeListeners()
        binding.mainCardWaterStationTabsViewPager.addOnPageChangeListener(
            object : ViewPager.OnPageChangeListener {
                override fun onPageSelected(position: Int) {
                    when (position) {
                        0 -> Analytics.reportEvent("water_pr_schedule")
                        1 -> Analytics.reportEvent("water_pr_description")
                        // Media fragments get their lists only when tab 2 is selected, read from
                        // the view model's current value; null lists become empty lists.
                        2 -> {
                            _adapter?.initWaterStationImageFragment(_waterStationCardViewModel.waterStationData.value?.photo ?: emptyList())
                            _adapter?.initWaterStationSchemaFragment(_waterStationCardViewModel.waterStationData.value?.schema ?: emptyList())
                        }
                    }
                    // Asks for a new layout after every page selection.
                    binding.mainCardWaterStationTabsViewPager.requestLayout()
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

                override fun onPageScrollStateChanged(state: Int) {}
            }
        )
        // Tabs are recreated from the adapter's titles here, so the custom views must be set
        // afterwards.
        binding.mainCardWaterStationTabLayout.setupWithViewPager(binding.mainCardWaterStationTabsViewPager)

        setCustomTabs()
    }

    /**
     * Outer tabs get 16dp on their outer edge and 12dp inside; without media, tab 1 is last but
     * keeps 12dp at its end.
     */
    private fun setCustomTabs() {
        binding.mainCardWaterStationTabLayout.getTabAt(0)?.customView = prepareTabView(0)
        binding.mainCardWaterStationTabLayout.getTabAt(1)?.customView = prepareTabView(1)
        if (_numOfPhotos + _numOfSchema > 0) {
            binding.mainCardWaterStationTabLayout.getTabAt(2)?.customView = prepareTabView(2)
        }
        binding.mainCardWaterStationTabLayout.getTabAt(0)?.let {
            ViewCompat.setPaddingRelative(
                it.view,
                Utils.dp2px(context.resources, 16f).toInt(),
                it.view.paddingTop,
                Utils.dp2px(context.resources, 12f).toInt(),
                it.view.paddingBottom
            )
        }

        binding.mainCardWaterStationTabLayout.getTabAt(1)?.let {
            ViewCompat.setPaddingRelative(
                it.view,
                Utils.dp2px(context.resources, 12f).toInt(),
                it.view.paddingTop,
                Utils.dp2px(context.resources, 12f).toInt(),
                it.view.paddingBottom
            )
        }
        if (_numOfPhotos + _numOfSchema > 0) {
            binding.mainCardWaterStationTabLayout.getTabAt(2)?.let {
                ViewCompat.setPaddingRelative(
                    it.view,
                    Utils.dp2px(context.resources, 12f).toInt(),
                    it.view.paddingTop,
                    Utils.dp2px(context.resources, 16f).toInt(),
                    it.view.paddingBottom
                )
            }
        }
    }

    /**
     * Ids other than 0 and 1 all become the media tab; the count text is hidden in every case.
     */
    private fun prepareTabView(tabId: Int): View {
        val tabItem = FrameLayout.inflate(context, R.layout.custom_tab, null)
        val titleTab = tabItem.findViewById<TextView>(R.id.tv_title)
        val countTab = tabItem.findViewById<TextView>(R.id.tv_count)

        when (tabId) {
            0 -> {
                titleTab.text = context.getString(R.string.water_transport_pier_card_long_schedule)
                countTab.visibility = View.GONE
            }
            1 -> {
                titleTab.text = context.getString(R.string.water_transport_pier_card_long_review)
                countTab.visibility = View.GONE
            }
            else -> {
                titleTab.text = context.getString(R.string.water_transport_pier_card_long_media)
                countTab.visibility = View.GONE
            }
        }

        return tabItem
    }

    private fun setBottomButtonsContainerHeight(height: Int) {
        // The cast requires the container's parent to be a FrameLayout; the params are reassigned
        // so the new height is applied.
        val layoutParams = binding.mainCardWaterStationStickBottomContainer.layoutParams as FrameLayout.LayoutParams
        layoutParams.height = height
        binding.mainCardWaterStationStickBottomContainer.layoutParams = layoutParams
    }

    private fun showShipFromSchedule(shipId: String) {
        // This card hides before the ship card opens; the ship card gets the current route, the
        // "dock" source and the loaded station id, which is null if no data has loaded yet.
        hide()
        MapHelpersKit.getCardManager().showShipCard(
            shipId,
            waterRouteData,
            context as DefaultBaseCardView.BuildRouteToCardListener,
            "dock",
            _waterStationCardViewModel.waterStationData.value?.id
        )
    }

    override fun onPreStateChanged(state: Int) {
        super.onPreStateChanged(state)
        // Hiding restores the route on dispose only when the card was opened with a route.
        if (state == BottomSheetBehavior.STATE_HIDDEN && waterRouteData != null) {
            restoreWaterRouteOnDispose = true
        }
    }

    /**
     * With a route, the flag is set and false is returned without calling the superclass handler.
     */
    override fun onBackPressed(): Boolean {
        if (waterRouteData != null) {
            restoreWaterRouteOnDispose = true
            return false
        } else {
            return super.onBackPressed()
        }
    }

    override fun onShipClicked(shipId: String) {
        showShipFromSchedule(shipId)
    }
}
