/*
 * Shows one parking facility in a bottom-sheet card. setCardData casts the incoming data to
 * ParkingFull and passes it to ParkingsViewModel, and the LiveData observers set up in
 * initCardView copy each emitted value into the layout. Some observers set text, while others show
 * or hide the price, schedule and congestion sections. Two fragments are added through the
 * activity's fragment manager: a near-subway list on every data update, and a congestion fragment
 * once parkingId emits, which sends a bitmap back through setCongestIndicator. initCardView
 * registers the view on the default EventBus for bottom-panel events and dispose unregisters it,
 * so the two calls must be paired.
 */
package ru.garratra.card.view.parking

import android.animation.LayoutTransition
import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.mapbox.mapboxsdk.geometry.LatLng
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import ru.garratra.R
import ru.garratra.card.view.BaseCardView
import ru.garratra.card.view.BottomPanelHelper
import ru.garratra.card.view.BottomPanelType
import ru.garratra.card.view.ReportBottomPanelEvent
import ru.garratra.card.view.RouteBottomPanelEvent
import ru.garratra.card.view.ShareBottomPanelEvent
import ru.garratra.card.view.common.near_subway_fragment.NearSubwayCardFragment
import ru.garratra.base.data.BaseData
import ru.garratra.data.parking.ParkingFull
import ru.garratra.utils.Analytics

/**
 * Acts as the CongestIndicator for its own congestion fragment, so that fragment can push the
 * indicator bitmap into this card's image and toolbar.
 */
class ParkingsCardView(context: Context, attrs: AttributeSet) : BaseCardView(context, attrs), CongestionParkingFragment.CongestIndicator {

    private var parkingFullData: ParkingFull? = null
    /**
     * Created along with the view from the application context, so the view model holds the state
     * that every observer in initCardView reads.
     */
    val parkingViewModel : ParkingsViewModel = ParkingsViewModel(applicationContext as Application)

    /**
     * Kept so setCongestIndicator can set the same title again with the bitmap, which arrives
     * after setCardData.
     */
    private var toolbarTitle = ""
    // The near-subway fragment this card added last, replaced when new data arrives.
    private var nearSubwayFragment: NearSubwayCardFragment? = null

    /**
     * Registers on EventBus first, then binds the observers to lifecycleOwner and the click
     * listeners, and calls super last.
     */
    override fun initCardView(container: ViewGroup?, offset: Int) {
        EventBus.getDefault().register(this)
        setInitialState(BottomSheetBehavior.STATE_HALF_EXPANDED)
        initBottomPanel(container, BottomPanelType.PARKING_BOTTOM_MENU)
        initToolbar(container)
        parkingViewModel.parkingNumber.observe(lifecycleOwner, Observer {
            findViewById<TextView>(R.id.parkingNumber).text = it
        })
        parkingViewModel.parkingAddress.observe(lifecycleOwner, Observer {
            findViewById<TextView>(R.id.parkingAddress).text = it
        })
        parkingViewModel.parkingDistance.observe(lifecycleOwner, Observer {
            // A null distance hides both the short and the full distance views; a non-null value
            // only sets their text.
            if (it == null) {
                findViewById<TextView>(R.id.parkingDistance).visibility = View.GONE
                findViewById<TextView>(R.id.parkingDistanceFull).visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.parkingDistance).text = it
                findViewById<TextView>(R.id.parkingDistanceFull).text = it
            }
        })
        parkingViewModel.parkingCost.observe(lifecycleOwner, Observer {
            findViewById<TextView>(R.id.costText).text = it
        })
        parkingViewModel.totalSpaces.observe(lifecycleOwner, Observer {
            findViewById<TextView>(R.id.parkingCount).text = it
        })
        parkingViewModel.handicappedSpaces.observe(lifecycleOwner, Observer {
            findViewById<TextView>(R.id.disabledParkingCount).text = it
        })
        parkingViewModel.parkingPrice.observe(lifecycleOwner, Observer {
            findViewById<TextView>(R.id.parkingPrice).text = it
        })
        parkingViewModel.parkingName.observe(lifecycleOwner, Observer {
            findViewById<TextView>(R.id.parkingName).text = it
        })
        parkingViewModel.parkingIconVisible.observe(lifecycleOwner, Observer {
            // The place icon and the parkingPlaces text are exclusive: true shows the image and
            // hides the text, and false does the reverse.
            findViewById<ImageView>(R.id.imageParkingPlace).visibility = if(it) View.VISIBLE else View.GONE
            findViewById<TextView>(R.id.parkingPlaces).visibility = if(it) View.GONE else View.VISIBLE
        })
        parkingViewModel.parkingPriceVisibility.observe(lifecycleOwner, Observer {
            // One flag drives four views: the cost header, the cost row and the divider under
            // each.
            findViewById<LinearLayout>(R.id.coastTitle).visibility = if(it) View.VISIBLE else View.GONE
            findViewById<View>(R.id.coastDivide).visibility = if(it) View.VISIBLE else View.GONE
            findViewById<LinearLayout>(R.id.costPlace).visibility = if(it) View.VISIBLE else View.GONE
            findViewById<View>(R.id.costPlaceDivider).visibility = if(it) View.VISIBLE else View.GONE
        })
        parkingViewModel.parkingPayment.observe(lifecycleOwner, Observer {
            findViewById<TextView>(R.id.paymentTitle).text = it
        })
        parkingViewModel.parkingTimeWorkVisibility.observe(lifecycleOwner, Observer {
            findViewById<LinearLayout>(R.id.scheduleTitle).visibility = if (it) View.VISIBLE else View.GONE
        })
        parkingViewModel.parkingCongestVisible.observe(lifecycleOwner, Observer {
            // Only false is handled, hiding the congestion header and its divider; true leaves
            // them as they are.
            if (!it) {
                findViewById<LinearLayout>(R.id.congestTitle).visibility = View.GONE
                findViewById<View>(R.id.congestDivide).visibility = View.GONE
            }
        })
        parkingViewModel.parkingId.observe(lifecycleOwner, Observer {
            // The congestion fragment is added only after parkingId emits, and only while
            // congestion is visible; updateData sets that flag before the id.
            if (parkingViewModel.parkingCongestVisible.value == true) setCongestion(it)
        })
        setListeners()
        super.initCardView(container, offset)
    }

    private fun setListeners() {
        findViewById<LinearLayout>(R.id.coastTitle).setOnClickListener {
            // Sets the start angle from the current state and then turns the arrow by 180. Open
            // panel: start at 180, hide it, end at 360. Closed panel: start at 0, show it, end at
            // 180. So the arrow ends at 180 only while the section is open.
            findViewById<ImageView>(R.id.arrowCost).rotation = if (findViewById<LinearLayout>(R.id.costHidden).visibility == View.VISIBLE) 180F else 0F
            findViewById<LinearLayout>(R.id.costHidden).visibility = if (findViewById<LinearLayout>(R.id.costHidden).visibility == View.VISIBLE) View.GONE else View.VISIBLE
            findViewById<ImageView>(R.id.arrowCost).animate().rotationBy(180F).start()
        }
        findViewById<LinearLayout>(R.id.congestTitle).setOnClickListener {
            // Same toggle and arrow pattern as the cost section, applied to the congestion
            // fragment container.
            findViewById<ImageView>(R.id.arrowCongest).rotation = if (findViewById<FrameLayout>(R.id.congestionContainer).visibility == View.VISIBLE) 180F else 0F
            findViewById<FrameLayout>(R.id.congestionContainer).visibility = if (findViewById<FrameLayout>(R.id.congestionContainer).visibility == View.VISIBLE) View.GONE else View.VISIBLE
            findViewById<ImageView>(R.id.arrowCongest).animate().rotationBy(180F).start()
        }
    }

    override fun setCardData(baseData: BaseData?) {
        // Any value other than a ParkingFull, including null, makes this cast throw before any
        // state changes.
        val bottomData = (baseData as ParkingFull)
        parkingFullData = bottomData
        // updateData drives every observer, so the views refresh here and the congestion fragment
        // may be added once parkingId emits.
        parkingViewModel.updateData(bottomData)
        toolbarTitle = bottomData.name.toString()
        setToolbarTitle(toolbarTitle)
        // The subway list depends on the parking's coordinates, so it is rebuilt on every data
        // update.
        addSubwayFragment(bottomData.latLng)
    }

    private fun addSubwayFragment(latLng: LatLng) {
        val linearRootParkingContainer = findViewById<LinearLayout>(R.id.linearRootParkingContainer)
        // CHANGING animates the root container as the fragment's content changes its size.
        linearRootParkingContainer.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
        (context as AppCompatActivity).supportFragmentManager.beginTransaction().apply {
            // The old fragment is removed in the same transaction that adds the new one, so the
            // container holds one list per update.
            nearSubwayFragment?.let { remove(it) }
            add(R.id.nearSubwayStationsContainer, NearSubwayCardFragment.newInstance(latLng).also { nearSubwayFragment = it })
        }.commitAllowingStateLoss()
    }

    /**
     * Requires the view's context to be an AppCompatActivity, because the fragment manager is
     * reached through a cast.
     */
    internal fun setCongestion(parkingId: String) {
        (context as AppCompatActivity).supportFragmentManager.beginTransaction().apply {
            // This view is passed as the CongestIndicator callback, so the fragment's bitmap comes
            // back through setCongestIndicator().
            add(R.id.congestionContainer, CongestionParkingFragment.newInstance(parkingId, this@ParkingsCardView))
        }.commitAllowingStateLoss()
    }

    override fun onChangeState(state: Int) {
        super.onChangeState(state)
        // Expanded and half-expanded each report their own analytics event; no other state reports
        // anything.
        if (state == BottomSheetBehavior.STATE_EXPANDED) {
            Analytics.reportEvent("parking_fc")
        } else if (state == BottomSheetBehavior.STATE_HALF_EXPANDED) {
            Analytics.reportEvent("parking_cc")
        }
    }

    override fun setCongestIndicator(congestionCircleIndicator: Bitmap?) {
        // The bitmap may be null, and it goes to both the card's congestion image and the toolbar
        // title.
        findViewById<ImageView>(R.id.congestImage).setImageBitmap(congestionCircleIndicator)
        setToolbarTitle(toolbarTitle, congestionCircleIndicator)
    }

    @Subscribe
    fun handleRouteBottomButtonClick(routeBottomPanelEvent: RouteBottomPanelEvent) {
        // The elvis return drops the event when no data has arrived yet. The handler runs for any
        // RouteBottomPanelEvent posted while the view is registered.
        BottomPanelHelper.commonRouteButtonAction(context, parkingFullData?.latLng ?: return)
    }

    @Subscribe
    fun handleShareBottomButtonClick(shareBottomPanelEvent: ShareBottomPanelEvent) {
        // Shares by the parking's id under the "parking" type, and is skipped while no data is
        // set.
        BottomPanelHelper.commonShareButtonAction(context, "parking", parkingFullData?.id ?: return)
    }

    @Subscribe
    fun handleReportBottomButtonClick(reportBottomPanelEvent: ReportBottomPanelEvent) {
        // Unlike route and share, this needs no parking data and runs on every event.
        BottomPanelHelper.commonReportButtonAction(context)
    }

    override fun dispose(container: ViewGroup?) {
        // Unregisters before super's cleanup so a disposed card stops receiving bottom-panel
        // events.
        EventBus.getDefault().unregister(this)
        super.dispose(container)
    }
}
