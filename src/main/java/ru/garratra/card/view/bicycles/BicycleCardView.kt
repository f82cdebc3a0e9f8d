/*
 * Shows one bike-rental station as a card. setCardData hands the station's BikeData to a
 * BicycleViewModel, and observers set up in initCardView copy its LiveData values into the bound
 * layout. The card also adds a near-subway fragment for the station's coordinates. Bottom-panel
 * buttons reach this card as EventBus events, so it receives them only between initCardView, which
 * registers it, and dispose, which unregisters it. EventBus rejects a second registration of the
 * same subscriber, so initCardView must not run twice without a dispose in between.
 */
package ru.garratra.card.view.bicycles

import android.animation.LayoutTransition
import android.app.Activity
import android.app.Application
import android.content.Context
import android.text.Spanned
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.text.HtmlCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.afollestad.recyclical.datasource.dataSourceTypedOf
import com.afollestad.recyclical.setup
import com.afollestad.recyclical.withItem
import com.mapbox.mapboxsdk.geometry.LatLng
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.kodein.di.Copy
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.closestDI
import org.kodein.di.instance
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.base.data.BaseData
import ru.garratra.base.router.Router
import ru.garratra.card.view.BottomPanelHelper
import ru.garratra.card.view.BottomPanelType
import ru.garratra.card.view.FavoriteBottomPanelEvent
import ru.garratra.card.view.MainCardView
import ru.garratra.card.view.ReportBottomPanelEvent
import ru.garratra.card.view.RouteBottomPanelEvent
import ru.garratra.card.view.ShareBottomPanelEvent
import ru.garratra.card.view.StartBicycleBottomPanelEvent
import ru.garratra.card.view.common.CommonCardHelper
import ru.garratra.card.view.common.near_subway_fragment.NearSubwayCardFragment
import ru.garratra.data.bike.BikeData
import ru.garratra.data.bike.BikeType
import ru.garratra.databinding.CardSspBicycleCardviewBinding
import ru.garratra.main.onboarding.TutorialActivity
import ru.garratra.ui.auth.AuthActivity
import ru.garratra.ui.bike.BikeUtils
import ru.garratra.utils.Analytics
import ru.garratra.utils.CommonUtils
import ru.garratra.utils.Utils

/**
 * Card view that takes its DI container from the nearest parent and builds its own view model when
 * it is constructed.
 */
class BicycleCardView(context: Context, attrs: AttributeSet) : MainCardView(context, attrs), DIAware {
    companion object {
        /**
         * Bike-type keys that look up the localized type labels in stringResourcesMap.
         */
        const val ELECTRIC = "electric"
        const val ORDINARY = "ordinary"
    }

    // Child DI container extending the closest parent one
    override val di: DI = closestDI().provideDelegate(this, null).let { parentDI ->
        DI.lazy { extend(parentDI.value, copy = Copy.NonCached) }
    }

    private var bikeData: BikeData? = null
    // The near-subway fragment this card added last, replaced when new data arrives.
    private var nearSubwayFragment: NearSubwayCardFragment? = null

    /**
     * Maps each bike-type key to its label string. The labels are read from resources once, at
     * construction, and then handed to the view model.
     */
    private val stringResourcesMap = mutableMapOf<String, String>().apply {
        put(ORDINARY, context.resources.getString(R.string.velobike_card_type_mechanical))
        put(ELECTRIC, context.resources.getString(R.string.velobike_card_type_electro))
    }

    /**
     * Built directly here, so each card instance has its own view model, and that view model is
     * ready before any observer is attached.
     */
    private val bicycleViewModel = BicycleViewModel(
        applicationContext as Application,
        stringResourcesMap
    )

    /**
     * Resolved lazily from di, so the lookup first happens when a report event arrives.
     */
    private val _router by instance<Router>()

    override fun initCardView(container: ViewGroup?, offset: Int, singleCheckAction: (() -> Unit)?) {
        EventBus.getDefault().register(this)
        setInitialState(6)
        initBottomPanel(container, BottomPanelType.BICYCLE_BOTTOM_MENU)
        initToolbar(container)
        setObserve()
        setListeners()
        // The base class is initialized only after this card has registered and wired its own
        // observers and listeners.
        super.initCardView(container, offset, singleCheckAction)
    }

    /**
     * Binds to this view's own children on first access, which is the setObserve call inside
     * initCardView.
     */
    private val binding by lazy { CardSspBicycleCardviewBinding.bind(this) }

    private fun setObserve() {
        bicycleViewModel.stationNumber.observe(lifecycleOwner, Observer {
            binding.stationNumber.text = it
        })

        bicycleViewModel.stationAddress.observe(lifecycleOwner, Observer {
            binding.stationAddress.text = it
        })

        // A null distance hides both distance views. A non-null one sets the text and shows both
        // views again.
        bicycleViewModel.stationDistance.observe(lifecycleOwner, Observer {
            it?.let { distance ->
                binding.stationDistance.text = distance
                binding.stationDistanceFull.text = distance
                binding.stationDistance.visibility = View.VISIBLE
                binding.stationDistanceFull.visibility = View.VISIBLE
            } ?: run {
                binding.stationDistance.visibility = View.GONE
                binding.stationDistanceFull.visibility = View.GONE
            }
        })

        bicycleViewModel.stationIsFavorite.observe(lifecycleOwner, Observer {
            // Toggling favorite through the view model shows up here. setCardData also sets the
            // icon directly from the incoming data.
            setBottomFavoriteIcon(it!!)
        })

        bicycleViewModel.stationTypeList.observe(lifecycleOwner, Observer {
            // Each emission rebuilds the list setup with a fresh data source and horizontal layout
            // manager rather than updating the existing adapter.
            binding.bikeTypesRV.setup {
                withDataSource(dataSourceTypedOf(it!!))
                withLayoutManager(LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false))
                withItem<BikeType, PersonViewHolder>(R.layout.view_bike_type_item) {
                    onBind(::PersonViewHolder) { index, item ->
                        itemBinding.bikeType.text = item.type
                        // Missing counts fall back to 0. For example, available 3 and standCount
                        // 10 display as "3" followed by a grey "of 10" suffix.
                        itemBinding.bikeCount.text =
                            getCountString(item.available ?: 0, item.standCount ?: 0)
                        itemBinding.standCount.text =
                            getCountString(item.freeSlots ?: 0, item.standCount ?: 0)
                        itemBinding.sessionImage.setImageResource(item.imageId ?: 0)
                        // Only items that are not full-size are adjusted by CommonCardHelper,
                        // using the item's position and a fixed size value.
                        if (!item.fullSizeCard) {
                            CommonCardHelper.setShortSizeRVItems(
                                itemBinding.bikeTypeContainer,
                                itemBinding.bikeTypeCardView,
                                index,
                                40f
                            )
                        }
                    }
                }
            }
        })
    }

    private fun setListeners() = with(binding) {
        // Tapping the title rotates the arrow and flips both schedule rows separately. The rows
        // stay in step only if they start with the same visibility.
        scheduleTitle.setOnClickListener {
            arrowAnimatedBicycleSchedule.rotateArrow()
            scheduleFirst.visibility = if (scheduleFirst.visibility == View.VISIBLE) {
                View.GONE
            } else {
                View.VISIBLE
            }

            scheduleSecond.visibility = if (scheduleSecond.visibility == View.VISIBLE) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }

        helpItem.setOnClickListener {
            TutorialActivity.startActivity(context as Activity, 3)
            (context as Activity).overridePendingTransition(
                R.anim.fade_in,
                R.anim.fade_out
            )
        }

        toProfile.setOnClickListener {
            Analytics.reportEvent("velobike_profile_screen_from_active_trip")
            // The button is disabled briefly right before the profile screen opens.
            CommonUtils.tempDisabledView(toProfile)
            BikeUtils.showProfileActivity(context as Activity)
        }

        callNumber.setOnClickListener {
            Utils.dialNumber(context, "+74959664669")
        }

        toSite.setOnClickListener {
            CommonUtils.goToURL(context, "https://velobike.ru")
        }
    }

    /**
     * Builds the text as HTML so the part after the first count takes a grey font colour. Legacy
     * mode is used to parse it.
     */
    private fun getCountString(firstCount: Int, secondCount: Int): Spanned {
        return HtmlCompat.fromHtml(
            "$firstCount <font color='#7b8693'>${context.getString(R.string.velobike_card_of)} $secondCount</font>",
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )
    }

    override fun setCardData(baseData: BaseData?) {
        // Throws if baseData is null or is not BikeData. After this line, bikeData is known to be
        // set for the rest of the method.
        bikeData = baseData as BikeData

        // The view model is updated first, so the LiveData observers refresh the station fields.
        // The icon, title and fragment are then set directly from the same data.
        bicycleViewModel.updateData(bikeData!!)
        setBottomFavoriteIcon(bikeData!!.isFavorite)
        // The title is the station number after a number sign, for example "№ 123".
        setToolbarTitle("№ ${bikeData!!.number}")
        addSubwayFragment(bikeData!!.latLng)
    }

    private fun addSubwayFragment(latLng: LatLng) {
        // Turns on CHANGING animations so the container animates its resize when the fragment's
        // content changes its size.
        binding.linearRootContainer.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
        (context as AppCompatActivity)
            .supportFragmentManager.beginTransaction().apply {
            // Each setCardData call replaces the fragment the previous call added.
            nearSubwayFragment?.let { remove(it) }
            add(
                R.id.nearSubwayStationsContainer,
                NearSubwayCardFragment.newInstance(latLng).also { nearSubwayFragment = it }
            )
            // Commits even if the activity has already saved its state, which means this change
            // can be lost if the activity is later restored.
            commitAllowingStateLoss()
        }
    }

    /**
     * EventBus calls each subscriber below with its matching event type while the card is
     * registered.
     */
    @Subscribe
    fun handleRouteBottomButtonClick(routeBottomPanelEvent: RouteBottomPanelEvent) {
        Analytics.reportEvent("velo_route_to_selected_station")
        // Does nothing until setCardData has supplied a station with coordinates, though the
        // analytics event is still reported.
        bikeData?.latLng?.let { latLng ->
            BottomPanelHelper.commonRouteButtonAction(context, latLng)
        }
    }

    @Subscribe
    fun handleStartBicycleBottomButtonClick(startBicycleBottomPanelEvent: StartBicycleBottomPanelEvent) {
        Analytics.reportEvent("velobike_start_trip_button_card")
        BikeUtils.showRideActivity(context as Activity)
    }

    @Subscribe
    fun handleFavoriteBottomButtonClick(favoriteBottomPanelEvent: FavoriteBottomPanelEvent) {
        // Guest or missing users are sent to authentication, and the favorite state is left
        // unchanged.
        if ((context.applicationContext as MGPApplication).userIsGuestOrNotExist()) {
            AuthActivity.showAuth(context as Activity)
            return
        }
        bicycleViewModel.setFavorite()
    }

    @Subscribe
    fun handleShareBottomButtonClick(shareBottomPanelEvent: ShareBottomPanelEvent) {
        Analytics.reportEvent("velo_sharing")
        // Shares the station id under the "bicycle" type. Nothing is shared when no data or no id
        // is present.
        bikeData?.id?.let {
            BottomPanelHelper.commonShareButtonAction(
                context,
                "bicycle",
                it
            )
        }
    }

    @Subscribe
    fun handleReportBottomButtonClick(reportBottomPanelEvent: ReportBottomPanelEvent) {
        // The first report event is also the point where the Router is resolved from DI.
        _router.showChatBot(context as Activity)
    }

    override fun dispose(container: ViewGroup?, disposeExtraAction: (() -> Unit)?) {
        // Unregisters before the base class disposes the card, so no bottom-panel event reaches it
        // during or after teardown.
        EventBus.getDefault().unregister(this)
        super.dispose(container, disposeExtraAction)
    }
}
