/*
 * Shows one parking place in a bottom-sheet card: setCardData takes a ParkingFull, fills the text
 * views, and picks the bottom panel from its payment status and a feature switch. Child fragments
 * for nearby subway stations and congestion are added through the activity's fragment manager.
 * initCardView must run before the card is used, because it registers the view on the default
 * EventBus so the @Subscribe handlers get bottom-panel button events; dispose unregisters it.
 * parkingFullData and nearSubwayFragment are state shared by the UI code and the handlers, and
 * each new data set replaces them.
 */
package ru.garratra.card.view.parking

import android.animation.LayoutTransition
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.mapbox.mapboxsdk.geometry.LatLng
import java.util.Locale
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.kodein.di.Copy
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.closestDI
import org.kodein.di.instance
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.base.data.BaseData
import ru.garratra.base.router.Router
import ru.garratra.card.view.BottomPanelHelper
import ru.garratra.card.view.BottomPanelType
import ru.garratra.card.view.DefaultBaseCardView
import ru.garratra.card.view.MainCardView
import ru.garratra.card.view.ParkingPayBottomPanelEvent
import ru.garratra.card.view.ParkingPayTicketBottomPanelEvent
import ru.garratra.card.view.ReportBottomPanelEvent
import ru.garratra.card.view.RouteBottomPanelEvent
import ru.garratra.card.view.ShareBottomPanelEvent
import ru.garratra.card.view.common.near_subway_fragment.NearSubwayCardFragment
import ru.garratra.data.parking.ParkingFull
import ru.garratra.data.parking.ParkingPayStatus
import ru.garratra.data.parking.ParkingProfileInfo
import ru.garratra.data.parking.ParkingType
import ru.garratra.databinding.CardSspParkingCardviewBinding
import ru.garratra.main.onboarding.TutorialActivity
import ru.garratra.ui.parking.ParkingUtils
import ru.garratra.utils.Analytics
import ru.garratra.utils.CommonUtils
import ru.garratra.utils.DateUtils
import ru.garratra.utils.FunctionSwitcherHelper
import ru.garratra.utils.MapHelpersKit

class ParkingCardView(context: Context, attrs: AttributeSet) : MainCardView(context, attrs), CongestionParkingFragment.CongestIndicator, DIAware {

    // Sub-container extending the closest DI of the view hierarchy
    private val parentDi by closestDI()
    private val copy = Copy.NonCached
    /**
     * Built lazily on first use. It extends the closest parent container with overrides disallowed
     * and NonCached copying, so the router below resolves through the parent bindings.
     */
    override val di by DI.lazy(false) {
        extend(parentDi, false, copy)
    }
    private val _router: Router by instance()
    private val binding: CardSspParkingCardviewBinding by lazy {
        CardSspParkingCardviewBinding.bind(this)
    }

    private var cardContainer: ViewGroup? = null
    /**
     * Null until setCardData runs, so the handlers that need an id or a position return early
     * while it is null.
     */
    private var parkingFullData: ParkingFull? = null
    // The near-subway fragment this card added last, replaced when new data arrives.
    private var nearSubwayFragment: NearSubwayCardFragment? = null

    fun getCurrentParkingData(): ParkingFull? = parkingFullData

    /**
     * Starts with the PARKING_EMPTY panel until setCardData chooses the real one. Registering on
     * the EventBus here must be balanced by dispose, or the handlers keep firing for a card that
     * is gone. The superclass setup runs last, after the panel, toolbar and listeners exist.
     */
    override fun initCardView(container: ViewGroup?, offset: Int, singleCheckAction: (() -> Unit)?) {
        EventBus.getDefault().register(this)
        cardContainer = container
        forceHideableState = true
        initBottomPanel(container, BottomPanelType.PARKING_EMPTY)
        setInitialState(BottomSheetBehavior.STATE_HALF_EXPANDED)
        initToolbar(container)
        getParkingPrice()
        setListeners()
        // The profile link and the help item appear only while parking payment is switched on.
        binding.parkingToProfile.visibility = if (FunctionSwitcherHelper.isParkingPaymentEnabled()) View.VISIBLE else View.GONE
        binding.parkingHelpItem.visibility = if (FunctionSwitcherHelper.isParkingPaymentEnabled()) View.VISIBLE else View.GONE
        Analytics.reportEvent("parking_cc")
        super.initCardView(container, offset, singleCheckAction)
    }

    private fun setListeners() {
        // Each header toggles its hidden section between VISIBLE and GONE and rotates its arrow,
        // so a second tap restores the first state.
        binding.costContainer.setOnClickListener {
            binding.arrowAnimatedCost.rotateArrow()
            binding.costHidden.visibility = if (binding.costHidden.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
        binding.congestTitle.setOnClickListener {
            binding.arrowAnimatedCongest.rotateArrow()
            binding.congestionContainer.visibility = if (binding.congestionContainer.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
        binding.parkingToProfile.setOnClickListener {
            // The progress indicator also works as a guard: while it shows, more taps are ignored,
            // so only one profile navigation starts at a time.
            if (binding.parkingToProfileProgress.visibility == View.VISIBLE) return@setOnClickListener
            binding.parkingToProfileProgress.visibility = View.VISIBLE
            ParkingUtils.goToParkingProfile(context as Activity, {
                binding.parkingToProfileProgress.visibility = View.GONE
            }, {
                // This callback hides the progress through post, so the change runs on the view's
                // message queue.
                post {
                    binding.parkingToProfileProgress.visibility = View.GONE
                }
            })
        }
        binding.parkingHelpItem.setOnClickListener {
            TutorialActivity.startActivity(
                context as Activity, 16
            )
        }
    }

    override fun setCardData(baseData: BaseData?) {
        // The cast throws if baseData is null or is not a ParkingFull.
        this.parkingFullData = baseData as ParkingFull
        // When parkingPlaceType is missing, it is derived by matching the upper-cased type against
        // the ParkingType constant names. For example, a type of "abc" matches only a constant
        // named ABC, and with no match the field stays null.
        if (parkingFullData?.parkingPlaceType == null)
            ParkingType.values().firstOrNull { it.name == parkingFullData?.type?.uppercase(Locale.ROOT) }
                ?.let { parkingFullData?.parkingPlaceType = it }
        updateUI()
        setToolbarTitle(parkingFullData?.name)
        addSubwayFragment(parkingFullData?.latLng)
        // With payment enabled, SESSION selects the parking menu, TICKET the ticket menu, and
        // INFO, any other status or null the info menu. With payment disabled the info menu is
        // always used.
        if (FunctionSwitcherHelper.isParkingPaymentEnabled()) {
            when (parkingFullData?.parkingType) {
                ParkingPayStatus.SESSION -> updateBottomPanel(BottomPanelType.PARKING_BOTTOM_MENU)
                ParkingPayStatus.TICKET -> updateBottomPanel(BottomPanelType.PARKING_TICKET_BOTTOM_MENU)
                ParkingPayStatus.INFO -> updateBottomPanel(BottomPanelType.PARKING_INFO_BOTTOM_MENU)
                else -> updateBottomPanel(BottomPanelType.PARKING_INFO_BOTTOM_MENU)
            }
        } else {
            updateBottomPanel(BottomPanelType.PARKING_INFO_BOTTOM_MENU)
        }
    }

    /**
     * Runs only for signed-in users with a verified phone. A successful response with a non-null
     * balance passes it to the map's parking button manager. Failed or unsuccessful calls are
     * ignored, and dispose clears the price again.
     */
    private fun getParkingPrice() {
        val app = context.applicationContext as MGPApplication
        if (app.userIsGuestOrNotExist() || !app.userPhoneIsVerified()) return

        app.defaultRequestService.parkingProfile()
                .enqueue(object : Callback<ParkingProfileInfo> {
                    override fun onResponse(call: Call<ParkingProfileInfo>, response: Response<ParkingProfileInfo>) {
                        if (response.isSuccessful) {
                            if (response.body()?.balance != null) {
                                MapHelpersKit.mapButtonParkingManager.setPriceParking(response.body()?.balance ?: 0)
                            }
                        }
                    }

                    override fun onFailure(call: Call<ParkingProfileInfo>, t: Throwable) {}
                })
    }

    private fun updateUI() {
        binding.parkingNumber.text = parkingFullData?.name
        binding.parkingAddress.text = parkingFullData?.address
        // The alert shows only when freePeriodEnd is non-null and non-zero. Its time is formatted
        // as dd.MM.yyyy HH:mm.
        if ((parkingFullData?.freePeriodEnd ?: 0L) != 0L) {
            binding.parkingCardAlertView.visibility = View.VISIBLE
            binding.freePeriodTextView.text = context.getString(R.string.parking_free_parking_until, DateUtils.getDateCurrentTimeZone("dd.MM.yyyy HH:mm", parkingFullData?.freePeriodEnd ?: 0))
        }
        val distanceString = CommonUtils.getDistanceString(context, parkingFullData?.distance)
        // A null or blank distance string hides both distance views instead of showing empty text.
        val hideDistance = distanceString.isNullOrBlank()
        binding.parkingDistance.visibility = if (hideDistance) View.GONE else View.VISIBLE
        binding.parkingDistanceFull.visibility = if (hideDistance) View.GONE else View.VISIBLE
        if (!hideDistance) {
            binding.parkingDistance.text = distanceString
            binding.parkingDistanceFull.text = distanceString
        }
        val totalSpaces = parkingFullData?.totalSpaces ?: 0
        val handicappedSpaces = parkingFullData?.handicappedSpaces ?: 0
        val freeSpaces = parkingFullData?.freeSpaces ?: 0
        // Ordinary places are the total minus the handicapped ones, clamped at zero for display.
        // For example, total 3 and handicapped 5 give -2, which shows as 0.
        val usualTotalSpaces = totalSpaces - handicappedSpaces
        binding.costText.text = parkingFullData?.description
        binding.usualPlacesTextView.text = usualTotalSpaces.coerceAtLeast(0).toString()
        // This checks the raw freeSpaces rather than the defaulted local value. A reported 0 still
        // shows the free-count line with 0, while null falls back to the total count.
        if (parkingFullData?.freeSpaces != null) {
            binding.totalPlacesTextView.text = getFreeCountParkingString(freeSpaces)
        } else {
            binding.totalPlacesTextView.text = getTotalCountParkingString(totalSpaces)
        }
        binding.handicappedPlacesTextView.text = handicappedSpaces.toString()
        // A minPrice of 0 shows the free text. Any other value shows the number and the paid text,
        // e.g. 80 gives "80 " followed by that string. A null price shows the on-site text for
        // INFO and the online text for every other status.
        binding.parkingPriceTextView.text = when {
            parkingFullData?.minPrice == 0 -> {
                context.resources.getString(R.string.parking_card_cost_free)
            }
            parkingFullData?.minPrice != null -> {
                val paid = context.resources.getString(R.string.parking_card_cost_paid)
                "${parkingFullData?.minPrice} ${paid}"
            }
            else -> {
                when (parkingFullData?.parkingType) {
                    ParkingPayStatus.INFO -> {
                        context.resources.getString(R.string.parking_card_payment_on_site)
                    }
                    else -> {
                        context.resources.getString(R.string.parking_card_payment_online)
                    }
                }
            }
        }

        binding.parkingName.text = parkingFullData?.parkingPlaceType?.typeName?.let { context.getString(it) }
        // The cost sections are made visible only when a description exists. This method never
        // hides them.
        if (parkingFullData?.description != null) {
            binding.costContainer.visibility = View.VISIBLE
            binding.costDivide.root.visibility = View.VISIBLE
            binding.costPlaceContainer.visibility = View.VISIBLE
            binding.costPlaceDivider.root.visibility = View.VISIBLE
        }
        // A null or unknown status leaves the payment title empty.
        binding.paymentTitle.text = when (parkingFullData?.parkingType) {
            ParkingPayStatus.SESSION, ParkingPayStatus.TICKET -> context.resources.getString(R.string.parking_card_payment_online)
            ParkingPayStatus.INFO -> context.resources.getString(R.string.parking_card_payment_on_site)
            else -> ""
        }
        // Null data also hides the schedule title, because null is not equal to false.
        binding.scheduleTitle.visibility = if (parkingFullData?.isCommercialParking() == false) View.VISIBLE else View.GONE
        // Each call where congestion is available adds another congestion fragment.
        if (parkingFullData?.isCongestAvailable() == true) setCongestion(parkingFullData?.id)
    }

    /**
     * Builds "<label> <count>". A zero count is appended unstyled. Otherwise the span covers
     * exactly the digits: with a 6-character label plus space, a count of 12 is coloured over
     * 6..8.
     */
    private fun getFreeCountParkingString(freeSpaceCount: Int): SpannableStringBuilder {
        val sb = SpannableStringBuilder()
        sb.append(context.getString(R.string.parking_total_places_count)).append(" ")
        if (freeSpaceCount == 0) {
            sb.append(freeSpaceCount.toString())
            return sb
        }
        val strColor = ForegroundColorSpan(Color.parseColor("#58a74a"))
        val start = sb.length
        val end: Int = start + freeSpaceCount.toString().length
        sb.append(freeSpaceCount.toString()).setSpan(strColor, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        return sb
    }

    /**
     * Works like getFreeCountParkingString, but with the total-places label and a black span.
     */
    private fun getTotalCountParkingString(totalSpaceCount: Int): SpannableStringBuilder {
        val sb = SpannableStringBuilder()
        sb.append(context.getString(R.string.parking_total_places)).append(" ")
        if (totalSpaceCount == 0) {
            sb.append(totalSpaceCount.toString())
            return sb
        }
        val strColor = ForegroundColorSpan(Color.parseColor("#000000"))
        val start = sb.length
        val end: Int = start + totalSpaceCount.toString().length
        sb.append(totalSpaceCount.toString()).setSpan(strColor, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        return sb
    }

    private fun addSubwayFragment(latLng: LatLng?) {
        // Enabling CHANGING makes the container animate its size change when the fragment's
        // content arrives.
        val layoutTransition = binding.linearRootParkingContainer.layoutTransition
        layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
        (context as AppCompatActivity).supportFragmentManager
                .beginTransaction().apply {
                    nearSubwayFragment?.let { remove(it) }
                    // The previous fragment is removed and the new one added in one transaction.
                    // If latLng is null, the return leaves addSubwayFragment before commit, so
                    // nothing is committed and the old fragment stays. commitAllowingStateLoss
                    // allows committing after state is saved, but the change may be lost on
                    // restore.
                    add(R.id.nearSubwayStationsContainer, NearSubwayCardFragment.newInstance(latLng ?: return).also { nearSubwayFragment = it })
                    commitAllowingStateLoss()
                }
    }

    /**
     * The header and divider show even when parkingId is null. In that case the return skips the
     * commit, so no fragment is added. This card is passed in as the CongestIndicator.
     */
    private fun setCongestion(parkingId: String?) {
        binding.congestTitle.visibility = View.VISIBLE
        binding.congestDivide.root.visibility = View.VISIBLE
        (context as AppCompatActivity).supportFragmentManager
                .beginTransaction().apply {
                    add(R.id.congestionContainer, CongestionParkingFragment.newInstance(parkingId
                            ?: return, this@ParkingCardView))
                    commitAllowingStateLoss()
                }
    }

    override fun onChangeState(state: Int, stateExtraActions: DefaultBaseCardView.OnStateChangedExtraActions) {
        super.onChangeState(state, stateExtraActions)
        // The full-card analytics event is sent only when the sheet reaches the fully expanded
        // state.
        if (state == BottomSheetBehavior.STATE_EXPANDED) Analytics.reportEvent("parking_fc")
    }

    /**
     * Both pay handlers bring the sheet to half-expanded and scroll the content to the top before
     * starting the payment flow.
     */
    @Subscribe
    fun handleParkingPayBottomButtonClick(parkingPayBottomPanelEvent: ParkingPayBottomPanelEvent) {
        Analytics.reportEvent("parking_pay_button")
        setBehaviorState(BottomSheetBehavior.STATE_HALF_EXPANDED)
        binding.parkingScrollView.scrollTo(0, 0)
        ParkingUtils.showParkingBook(context as Activity)
    }

    @Subscribe
    fun handleParkingPayTicketBottomButtonClick(parkingPayTicketBottomPanelEvent: ParkingPayTicketBottomPanelEvent) {
        Analytics.reportEvent("parking_pay_by_ticket_button")
        setBehaviorState(BottomSheetBehavior.STATE_HALF_EXPANDED)
        binding.parkingScrollView.scrollTo(0, 0)
        // A missing id returns after the sheet and scroll changes but before the ticket flow
        // starts. Both callbacks hide the progress indicator, the second one through post.
        ParkingUtils.goToTicketParking(context as Activity, parkingFullData?.id
                ?: return, {
            binding.parkingToProfileProgress.visibility = View.GONE
        }, {
            post {
                binding.parkingToProfileProgress.visibility = View.GONE
            }
        })
    }

    @Subscribe
    fun handleRouteBottomButtonClick(routeBottomPanelEvent: RouteBottomPanelEvent) {
        // Single mode is turned off even when the position is null and the handler then returns
        // without building a route.
        MapHelpersKit.getMapButtonsHelper().singleModeDisable()
        BottomPanelHelper.commonRouteButtonAction(context, parkingFullData?.latLng ?: return)
    }

    @Subscribe
    fun handleShareBottomButtonClick(shareBottomPanelEvent: ShareBottomPanelEvent) {
        // A missing id returns without sharing.
        BottomPanelHelper.commonShareButtonAction(context, "parking", parkingFullData?.id
                ?: return)
    }

    @Subscribe
    fun handleReportBottomButtonClick(reportBottomPanelEvent: ReportBottomPanelEvent) {
        _router.showChatBot(context as Activity)
    }

    /**
     * Clears the map price, stops receiving events, then stops updates on the first
     * CongestionParkingFragment found in the activity before the superclass teardown.
     */
    override fun dispose(container: ViewGroup?, disposeExtraAction: (() -> Unit)?) {
        MapHelpersKit.mapButtonParkingManager.disposePriceParking()
        EventBus.getDefault().unregister(this)
        (context as AppCompatActivity).supportFragmentManager.fragments
                .filterIsInstance<CongestionParkingFragment>()
                .firstOrNull()
                ?.disableParkingCongestionUpdates()
        super.dispose(container, disposeExtraAction)
    }

    /**
     * The congestion indicator bitmap is ignored by this card.
     */
    override fun setCongestIndicator(congestionCircleIndicator: Bitmap?) {}

}
