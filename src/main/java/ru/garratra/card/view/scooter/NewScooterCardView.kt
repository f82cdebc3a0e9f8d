/*
 * Drives the bottom-sheet card for one selected scooter. setCardData takes a ScooterInfo and
 * passes it to the view model, whose LiveData is rendered by observeData. It also highlights the
 * map pin and layers, then picks the bottom panel from the operator's booking and rent features or
 * from a live booking session. Panel button presses arrive as EventBus events, so the view
 * registers in initCardView and must unregister in dispose. A booking session drives a
 * CountDownTimer. On dispose, the remaining milliseconds and a nanoTime stamp are saved in the
 * reserve helper so a reopened card can resume the countdown.
 */
package ru.garratra.card.view.scooter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.CountDownTimer
import android.provider.Settings
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.geometry.LatLng
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.kodein.di.instance
import org.kodein.di.on
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.base.core.base.BaseActivity
import ru.garratra.base.data.BaseData
import ru.garratra.base.router.Router
import ru.garratra.base.ui.manager.UiManager
import ru.garratra.card.view.BookedScooterBottomPanelEvent
import ru.garratra.card.view.BottomPanelHelper
import ru.garratra.card.view.BottomPanelType
import ru.garratra.card.view.DefaultBaseCardView
import ru.garratra.card.view.RentScooterBottomPanelEvent
import ru.garratra.card.view.ReportBottomPanelEvent
import ru.garratra.card.view.RouteBottomPanelEvent
import ru.garratra.card.view.StartScooterBottomPanelEvent
import ru.garratra.card.view.StartScooterDeepLinkEvent
import ru.garratra.card.view.common.near_subway_fragment.NearSubwayCardFragment
import ru.garratra.card.view.metro.helpers.TimeHelper
import ru.garratra.core.isNullOrEmpty
import ru.garratra.data.scooters.ScooterDebt
import ru.garratra.data.scooters.ScooterInfo
import ru.garratra.data.scooters.ScooterSessionStatusResponse
import ru.garratra.databinding.NewCardSspScootersCardviewBinding
import ru.garratra.main.helpers.ActivityRequestHandler
import ru.garratra.main.helpers.LayerHelper
import ru.garratra.main.helpers.ScootersLayerHelper
import ru.garratra.main.onboarding.TutorialActivity
import ru.garratra.ui.auth.AuthActivity
import ru.garratra.ui.scooters.UrentDebtPayActivity
import ru.garratra.ui.scooters.urent.profile.ScooterUrentProfileActivity
import ru.garratra.ui.scooters.urent.rent.ActivateUrentActivity
import ru.garratra.utils.Analytics
import ru.garratra.utils.CommonUtils
import ru.garratra.utils.DialogBuilder
import ru.garratra.utils.FunctionSwitcherHelper
import ru.garratra.utils.MapHelpersKit
import ru.garratra.utils.OfferDialogHelper
import ru.garratra.utils.ScooterReserveHelper
import ru.garratra.utils.Utils
import timber.log.Timber

/**
 * Card view for a scooter marker; most session and rent work is delegated to the injected
 * ScooterReserveHelper, and inherited fields such as scooterService, scooterId and sessionAction
 * are filled here before the base-class calls that read them.
 */
class NewScooterCardView(ctx: Context, attrs: AttributeSet) : BaseScooterRentCardView(ctx, attrs) {

    /**
     * Prefix for log lines so they can be traced to this class.
     */
    private var tag: String = this.javaClass.simpleName

    private val _scooterReserveHelper: ScooterReserveHelper by instance()

    private val _router: Router by instance()

    /**
     * Bound lazily because the inflated children exist only after the view is built, not at field
     * initialisation.
     */
    private val binding by lazy { NewCardSspScootersCardviewBinding.bind(this) }

    private val scooterViewModel = ScooterViewModel(applicationContext)

    /**
     * Link opened by the StartScooterDeepLinkEvent handler; taken from the booking session when
     * one is shown, otherwise from the scooter itself, and left empty when neither has one.
     */
    private var deepLink: String = ""

    private var scooterInfo: ScooterInfo? = null

    /**
     * True while this user holds a booking for the scooter; it decides whether the book button
     * cancels the booking or starts a new one.
     */
    private var showBooking = false

    private var bookingCancel = false

    /**
     * Countdown for the current booking; it is cancelled before a new one starts and in dispose,
     * so only one timer updates the card.
     */
    private var reservedTimer: CountDownTimer? = null

    /**
     * Last remaining time reported by onTick, in milliseconds; dispose saves it so a later card
     * can resume from it.
     */
    private var cachedBookingTimeInMills = -1L

    /**
     * Session id from the last accepted booking response; dispose uses it as the key of the
     * remaining-time cache.
     */
    private var scooterIdFromResponse: String = "_"

    private var pinIcon: String? = null

    /**
     * Entry point for a newly selected scooter; baseData must be a ScooterInfo with a non-null
     * organisation, since the cast and the !! calls below throw otherwise.
     */
    override fun setCardData(baseData: BaseData?) {
        super.setCardData(baseData)

        val scooter = baseData as ScooterInfo

        scooterViewModel.updateData(scooter)
        scooterInfo = scooter

        val company = scooter.organisation?.name

        Analytics.reportEvent("scooter_cc", company)

        // The pin icon is looked up by scooter id so the selected marker keeps the same look as on
        // the layer.
        pinIcon = ScootersLayerHelper.getPinIcon(scooter.id)
        MapHelpersKit.selectedLayerHelper.selectMarker(
            Point.fromLngLat(scooter.lon, scooter.lat),
            pinIcon
        )

        addSubwayFragment(scooter.latLng)

        updateCardState(BottomPanelType.SCOOTER_BOTTOM_MENU)

        // These inherited fields must be set before observeSessions and the session helper calls
        // below, because those compare scooterId and scooterService with stored values.
        scooterService = scooter.organisation!!.name
        scooterCode = scooter.code
        scooterId = scooter.id
        scooterAlias = scooter.organisation!!.alias
        // Asks the helper whether a checkout session is already active for this scooter;
        // updateBottomMenu and checkBookingStatus read the result.
        showBooking = _scooterReserveHelper.checkoutScooterSessionIsActive(scooterId)
        val _scooterName = scooter.organisation!!.name + " " + scooter.code
        setToolbarTitle(_scooterName)
        observeSessions(true)

        // Shows this operator's zone layer; dispose passes "none" with the same alias to hide it
        // again.
        ScootersZoneDisplayHelper.showScooterMapLayer(
            applicationContext.map,
            scooterAlias,
            "visible"
        )
        MapHelpersKit.mapListener.hideMapLayers()
        LayerHelper.scooterLayerMode(context)

        MapHelpersKit.viewHolder.favoriteTransportButtonView?.setVisibleButton(false)
        // The profile banner shows only when the operator name matches the URENT alias, ignoring
        // case, and URENT rent is switched on.
        binding.urentProfileBanner.isVisible =
            scooterService.equals(ScooterUrentProfileActivity.Companion.Scooters.URENT.alias, true) && FunctionSwitcherHelper.isUrentRentAvailable()

        binding.urentProfileBanner.setOnClickListener {
            val app =
                context.applicationContext as MGPApplication

            // A user without a verified phone is sent to auth with a request code, so the profile
            // opens only after login.
            if (!app.userPhoneIsVerified()) {
                AuthActivity.showAuth(
                    context as AppCompatActivity,
                    ActivityRequestHandler.RC_URENT_PROFILE_ADD_PHONE_FROM_CARD, R.string.enter_the_profile,
                    R.string.scooter_booking_authorize,
                    R.drawable.illustration_scooters
                )
            } else {
                showUrentProfileActivity()
            }
        }

        // When the card was opened from the active-rent list, the session is fetched explicitly;
        // handleScooterBookingResponse reads this flag and resets it.
        if (_scooterReserveHelper.sessionFromActiveRentList) {
            _scooterReserveHelper.getScooterSessionByCompanyExplicitly(scooterService)
        }
        // The refresh is one-shot: the flag is cleared right after the camera nudge.
        if (ScootersLayerHelper.refreshMapFlag) {
            refreshMap()
            ScootersLayerHelper.refreshMapFlag = false
        }
    }

    override fun onChangeState(
        behaviorState: Int,
        onStateChangedExtraActions: DefaultBaseCardView.OnStateChangedExtraActions
    ) {
        super.onChangeState(behaviorState, onStateChangedExtraActions)
        // The QR search button is shown only in the half-expanded state; it is posted so the
        // change runs after the current layout pass.
        if (behaviorState == BottomSheetBehavior.STATE_HALF_EXPANDED) {
            post {
                MapHelpersKit.mapButtonsSearchManager.setSearchScooterQrButtonVisibility(
                    VISIBLE,
                    context
                )
            }
        }
    }

    /**
     * The profile screen opens only after the URENT offer is accepted; if it was accepted earlier,
     * it opens at once. Either way the sheet collapses first.
     */
    fun showUrentProfileActivity() {
        if (!OfferDialogHelper(context).isOfferAssign(OfferDialogHelper.Companion.Offers.SCOOTERS_URENT_OFFER)) {
            OfferDialogHelper(context).checkUserOffer(OfferDialogHelper.Companion.Offers.SCOOTERS_URENT_OFFER,
                object : OfferDialogHelper.Companion.ConfirmOffersButtonClickListener {
                    override fun onConfirmClick() {
                        setBehaviorState(BottomSheetBehavior.STATE_COLLAPSED)
                        ScooterUrentProfileActivity.newInstance(context as Activity, 2009)
                    }

                    override fun onCancelClick() {}
                })
        } else {
            setBehaviorState(BottomSheetBehavior.STATE_COLLAPSED)
            ScooterUrentProfileActivity.newInstance(context as Activity, 2009)
        }
    }

    override fun initCardView(cardViewContainer: ViewGroup?, recyclerBottomPadding: Int, singleCheckAction: (() -> Unit)?) {
        super.initCardView(cardViewContainer, recyclerBottomPadding, singleCheckAction)
        EventBus.getDefault().register(this)
        setInitialState(BottomSheetBehavior.STATE_HALF_EXPANDED)
        observeData()
        initToolbar(cardViewContainer)
        LayerHelper.hideScootersParkingLayer(context)
        ScootersLayerHelper.setIsIconOverlapAllowedByCurrentCard(false)
    }

    /**
     * Renders each ScooterInfo posted by scooterViewModel.updateData, tied to lifecycleOwner;
     * dispose removes this observer.
     */
    private fun observeData() {
        scooterViewModel.scooter.observe(
            lifecycleOwner,
            { scooter ->

                Timber.d("$tag Scooter Organisation: ${scooter.organisation}")

                binding.scooterCodeTextView.text = scooter.code
                binding.scooterOperator.text =
                    context.getString(R.string.scooter_onboarding) + " " + scooter.organisation!!.name


                binding.scooterAddressTextView.text = scooter.address

                binding.scooterInfoCardView.setScooterData(scooter)


                // A missing email or site hides both the field and its divider, so no empty row or
                // stray line is left.
                if (!scooter.organisation!!.email.isNullOrEmpty()) {

                    binding.scooterEmail.text = scooter.organisation!!.email
                    binding.scooterEmail.setOnClickListener {
                        Utils.openEmptyEmailForm(context, scooter.organisation!!.email)
                    }
                } else {
                    binding.scooterEmail.visibility = GONE
                    binding.emailDivider.root.visibility = GONE
                }

                if (!scooter.organisation!!.site.isNullOrEmpty()) {

                    binding.scooterWeb.text = scooter.organisation!!.site
                    binding.scooterWeb.setOnClickListener {
                        CommonUtils.goToURL(context, scooter.organisation!!.site)
                    }

                } else {
                    binding.scooterWeb.visibility = GONE
                    binding.webDivider.root.visibility = GONE
                }

                // The instructions link uses the same URENT name and switch check as the profile
                // banner.
                if (scooter.organisation!!.name.equals(
                        ScooterUrentProfileActivity.Companion.Scooters.URENT.alias,
                        true
                    )
                    && FunctionSwitcherHelper.isUrentRentAvailable()
                ) {
                    binding.scooterInstructions.visibility = VISIBLE
                    binding.scooterInstructions.setOnClickListener {
                        TutorialActivity.startActivity(
                            context as Activity,
                            8
                        )
                    }
                }

                // The distance uses the location cached on the application at the time this
                // scooter is posted; it does not update while the card stays open.
                val userCurrentLocation =
                    (context.applicationContext as MGPApplication).currentLocation
                binding.scooterDistance.text = Utils.getDistanceString(
                    context,
                    userCurrentLocation,
                    scooter.latLng
                )
            })
    }

    /**
     * Replays the last cached session response only when the stored scooter id for this operator
     * equals this card's scooterId; any other scooter just gets the features-based menu.
     * isCardInitFlag marks the replayed response as local, so the remaining-time cache can be
     * used.
     */
    private fun observeSessions(isCardInitFlag: Boolean) {

        if (scooterId == _scooterReserveHelper.getScooterId(
                context, scooterService
            )
        ) {
            val scooterResponseLiveData =
                _scooterReserveHelper.scooterResponsesMap[scooterService]

            val scooterResponse = scooterResponseLiveData?.value

            scooterResponse?.isLocalModel = isCardInitFlag

            scooterResponse?.let {
                handleScooterBookingResponse(it)
            }
        } else {
            updateBottomMenu()
        }
    }

    /**
     * Maps the operator's booking and rent flags to a panel. With both true, the panel depends on
     * the URENT switch. With rent only, the card also sets the deep-link text. With booking only,
     * the panel depends on showBooking. With neither, the card gets the nothing-available panel.
     * When features is null, no branch runs and the panel is unchanged.
     */
    private fun updateBottomMenu() {
        val features = scooterInfo?.organisation?.features
        if (features?.booking == true && features.rent == true) {
            updateCardState(
                if (!FunctionSwitcherHelper.isUrentRentAvailable()) {
                    BottomPanelType.SCOOTER_RENT_IS_UNAVAILABLE
                } else {
                    BottomPanelType.SCOOTER_BOTTOM_MENU
                }
            )
            return
        }
        if (features?.booking == false && features.rent == true) {
            updateCardState(
                if (!FunctionSwitcherHelper.isUrentRentAvailable()) {
                    BottomPanelType.SCOOTER_NOTHING_IS_AVAILABLE
                } else {
                    BottomPanelType.SCOOTER_BOOKING_IS_UNAVAILABLE
                }
            )
            deepLink = scooterInfo?.deeplink ?: ""
            setScooterDeepLinkButtonText(scooterService)
            return
        }
        if (features?.booking == true && features.rent == false) {
            updateCardState(
                if (showBooking) BottomPanelType.SCOOTER_NOTHING_IS_AVAILABLE else BottomPanelType.SCOOTER_RENT_IS_UNAVAILABLE
            )
            deepLink = scooterInfo?.deeplink ?: ""
            return
        }
        if (features?.booking == false && features.rent == false) {
            updateCardState(BottomPanelType.SCOOTER_NOTHING_IS_AVAILABLE)
            deepLink = scooterInfo?.deeplink ?: ""
            setScooterDeepLinkButtonText(scooterService)
        }
    }

    /**
     * Called both from the EventBus and directly from observeSessions; it reads and then clears
     * sessionFromActiveRentList, so the flag applies to one response only.
     */
    @Subscribe
    fun handleScooterBookingResponse(scooterSessionStatusResponse: ScooterSessionStatusResponse) {
        Timber.d("handleScooterBookingResponse $scooterService ${_scooterReserveHelper.getScooterId(context, scooterService)} $scooterId")
        val scooterIdFromToolbar = _scooterReserveHelper.getScooterId(context, scooterService)
        val sessionFromActiveRentList = _scooterReserveHelper.sessionFromActiveRentList
        _scooterReserveHelper.sessionFromActiveRentList = false

        // Since && binds tighter than ||, this returns when the operator name differs, ignoring
        // case, or when the ids differ. Differing ids are still accepted if the card came from the
        // active-rent list and no scooter id is stored. For example, scooterId "A", stored id "",
        // flag true, same name: the response is accepted.
        if (scooterId != scooterIdFromToolbar
            && (!sessionFromActiveRentList || scooterIdFromToolbar != "")
            || !scooterSessionStatusResponse.name.equals(scooterService, true)
        )
            return

        scooterIdFromResponse = scooterSessionStatusResponse.id
        deepLink = scooterSessionStatusResponse.bookingSession?.deeplink ?: ""

        // A cached pair holds the remaining milliseconds and the nanoTime when it was saved; it is
        // trusted only for a local replay, not for a fresh server response.
        val lastBookingTimeLeftPair =
            _scooterReserveHelper.scooterRemainingBookingTimeMap[scooterSessionStatusResponse.id]
        val isLastTimeLeftCached =
            scooterSessionStatusResponse.isLocalModel && lastBookingTimeLeftPair != null
        val timeInMills = getTimeRemainFromCache(lastBookingTimeLeftPair)

        // A missing booking or timeLeft counts as 0 and leads to the time-is-up branch.
        val timeLeft = scooterSessionStatusResponse.bookingSession?.booking?.timeLeft ?: 0

        // time is up when the server reports none left or the cached remainder has run out
        if (timeLeft <= 0 || isLastTimeLeftCached && timeInMills <= 0) {

            binding.scooterBookingStatusView.visibility = VISIBLE
            setTimeIsUpUI()
            return
        }

        binding.scooterBookingStatusView.visibility = VISIBLE
        binding.scooterAttentionView.visibility = GONE
        binding.scooterBookingStatusView.setBackgroundResource(R.drawable.background_scooter_booking_timer_view)
        binding.scooterBookingStatus.text = context.getString(R.string.scooter_booking_scooter_booked)
        binding.scooterBookingTimerView.visibility = VISIBLE
        // bookingCancel from the response picks the panel. Cancellable bookings show a panel with
        // or without a rent button, depending on the operator's rent feature; others show the
        // panel without cancel.
        bookingCancel = scooterSessionStatusResponse.features.bookingCancel
        if (bookingCancel) {
            val hasRentFeature = scooterInfo?.organisation?.features?.rent == true
            updateCardState(
                if (hasRentFeature) BottomPanelType.SCOOTER_BOOKED_BOTTOM_MENU_WITHOUT_GO_TO_BTN
                else BottomPanelType.SCOOTER_BOOKED_BOTTOM_MENU_WITHOUT_GO_TO_WITHOUT_RENT_BTN
            )
        } else {
            updateCardState(BottomPanelType.SCOOTER_BOOKED_CANCEL_IS_UNAVAILABLE)
        }
        setScooterDeepLinkButtonText(scooterService)

        // Any earlier countdown is stopped so two timers never write to the same text view.
        reservedTimer?.cancel()

        // The cache holds milliseconds and the server reports seconds, so both are reduced to
        // whole seconds. For example, 95,400 ms cached becomes 95 s, and the timer below runs for
        // 95,000 ms.
        val time: Long = if (isLastTimeLeftCached) {
            timeInMills / 1000
        } else {
            (scooterSessionStatusResponse.bookingSession?.booking?.timeLeft ?: 0).toLong()
        }

        // Ticks each second; each tick stores the remainder for dispose and shows it, and onFinish
        // switches the card to the time-is-up look.
        reservedTimer = object : CountDownTimer(time * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                cachedBookingTimeInMills = millisUntilFinished
                binding.scooterBookingTimerView.text =
                    TimeHelper.getDurationBreakdown(millisUntilFinished, false)
            }

            override fun onFinish() {
                setTimeIsUpUI()
            }
        }
        reservedTimer!!.start()
    }

    /**
     * Ends the booking state in the UI. For a booking-only operator, the card falls back to the
     * rent-unavailable panel; every other case gets the default scooter menu.
     */
    private fun setTimeIsUpUI() {
        showBooking = false
        binding.scooterAttentionView.visibility = VISIBLE
        binding.scooterBookingStatusView.setBackgroundResource(R.drawable.background_scooter_booking_time_is_over)
        binding.scooterBookingStatus.text = context.getString(R.string.scooter_booking_time_over)
        binding.scooterBookingTimerView.visibility = GONE
        val features = scooterInfo?.organisation?.features
        if (features?.booking == true && features.rent == false) {
            updateCardState(BottomPanelType.SCOOTER_RENT_IS_UNAVAILABLE)
            return
        } else {
            updateCardState(BottomPanelType.SCOOTER_BOTTOM_MENU)
            return
        }
    }

    /**
     * Without coordinates, no nearby-subway fragment is added. commitAllowingStateLoss lets the
     * add go through even after the activity has saved its state, instead of throwing.
     */
    private fun addSubwayFragment(latLng: LatLng?) {
        val fragment =
            NearSubwayCardFragment.newInstance(latLng ?: return)
        val transaction = (context as AppCompatActivity)
            .supportFragmentManager.beginTransaction().apply {
                add(
                    R.id.scooterNearSubwayFragment,
                    fragment
                )
            }
        transaction.commitAllowingStateLoss()
    }

    @Subscribe
    fun handleRouteBottomButtonClick(event: RouteBottomPanelEvent) {
        // The route action runs only when the scooter has coordinates; otherwise the event is
        // ignored.
        scooterInfo?.latLng?.let { latLng ->
            BottomPanelHelper.commonRouteButtonAction(
                context,
                latLng,
                scooterInfo?.name
            )
        }
    }

    @Subscribe
    fun handleReportBottomButtonClick(event: ReportBottomPanelEvent) {
        _router.showChatBot(context as Activity)
    }

    @Subscribe
    fun handleStartScooterBottomButtonClick(event: StartScooterBottomPanelEvent) {
        checkRentStatus()
    }

    /**
     * Both the rent and the booked buttons go through checkBookingStatus, which decides between
     * deep link, cancel and new booking.
     */
    @Subscribe
    fun handleRentScooterBottomButtonClick(event: RentScooterBottomPanelEvent) {
        checkBookingStatus()
    }

    @Subscribe
    fun handleBookedScooterBottomButtonClick(event: BookedScooterBottomPanelEvent) {
        checkBookingStatus()
    }

    @Subscribe
    fun handleBookedScooterNoCancelBottomButtonClick(event: StartScooterDeepLinkEvent) {
        CommonUtils.goToURL(context, deepLink)
    }

    /**
     * An operator without booking sends the user to its deep link, or shows an error toast when
     * there is none. With a booking held, the button cancels it. Otherwise the button prepares a
     * new checkout.
     */
    private fun checkBookingStatus() {
        if (scooterInfo?.organisation?.features?.booking == false) {
            if (scooterInfo?.deeplink.isNullOrEmpty())
                return Toast.makeText(context, R.string.error_occurred, Toast.LENGTH_SHORT).show()
            CommonUtils.goToURL(context, scooterInfo?.deeplink)
            return
        } else if (showBooking) {
            Analytics.reportEvent(
                "scooter_booking_cancel",
                scooterService
            )
            startCancelCall()
        } else {
            Analytics.reportEvent(
                "scooter_cc_book_button",
                scooterService
            )
            // The location check is stored in the inherited sessionAction rather than run here;
            // checkoutUserAndStartSession is called right after it.
            sessionAction = {
                if (CommonUtils.isLocationEnabled(context)) {
                    checkoutScooterSession()
                } else {
                    val onConfirmGpsSettingsScreenListener =
                        object : DialogBuilder.ButtonDialogClickListener {
                            override fun onConfirmClick() {
                                openGpsSettingsScreen()
                            }

                            override fun onCancelClick() {}
                        }

                    DialogBuilder(context).showDialog(
                        context.getString(R.string.scooter_booking_geolocation_title),
                        (context.getString(R.string.scooter_booking_access_geolocation)),
                        context.getString(R.string.action_settings),
                        context.getString(R.string.close_btn),
                        true,
                        onConfirmGpsSettingsScreenListener
                    )
                }
            }

            checkoutUserAndStartSession()
        }
    }

    /**
     * Stores a sessionAction that checks location and then the operator debt. If scooterInfo is
     * null when the action runs, it does nothing.
     */
    private fun checkRentStatus() {

        Analytics.reportEvent(
            "scooter_cc_start_button",
            scooterService
        )

        sessionAction = {

            scooterInfo?.let { scooterInfo ->

                if (CommonUtils.isLocationEnabled(context))
                    checkoutScooterDebt(scooterInfo)
                else {
                    val onConfirmGpsSettingsScreenListener =
                        object : DialogBuilder.ButtonDialogClickListener {
                            override fun onConfirmClick() {
                                openGpsSettingsScreen()
                            }

                            override fun onCancelClick() {}
                        }

                    DialogBuilder(context).showDialog(
                        context.getString(R.string.scooter_booking_geolocation_title),
                        (context.getString(R.string.scooter_rent_allow_geolocation)),
                        context.getString(R.string.action_settings),
                        context.getString(R.string.close_btn),
                        true,
                        onConfirmGpsSettingsScreenListener
                    )
                }
            }
        }

        checkoutUserAndStartSession()
    }

    /**
     * Kept in a field so dispose can cancel a request that is still in flight.
     */
    private var debtCall: Call<ScooterDebt>? = null

    /**
     * Shows the loader, then asks for the debt of the lowercased operator name. Every callback
     * path hides the loader again.
     */
    private fun checkoutScooterDebt(scooterInfo: ScooterInfo) {
        val uiManager: UiManager by on(context as BaseActivity).instance()
        uiManager.setLoaderVisible(true)

        debtCall =
            (context.applicationContext as MGPApplication).scooterRequestService
                .getScooterDebt(
                    scooterService.lowercase()
                )
        debtCall?.let {
            it.enqueue(object : Callback<ScooterDebt> {
                override fun onResponse(call: Call<ScooterDebt>, response: Response<ScooterDebt>) {
                    uiManager.setLoaderVisible(false)
                    if (response.isSuccessful) {
                        val debt = response.body()
                        debt?.let {
                            // A positive amount opens the debt payment screen; zero or less
                            // re-expands the sheet and opens rent activation. A null body does
                            // nothing beyond hiding the loader.
                            if (it.amount > 0f) {
                                UrentDebtPayActivity.startActivity(context, debt)
                            } else {
                                setBehaviorState(BottomSheetBehavior.STATE_HALF_EXPANDED)
                                ActivateUrentActivity.startActivity(
                                    context as Activity,
                                    scooterInfo
                                )
                            }
                        }
                    } else {
                        // An error body whose code is "Disabled" opens the URENT profile screen;
                        // any other error shows a generic toast.
                        if (Utils.checkScooterError(response.errorBody()?.string()).code == "Disabled")
                            ScooterUrentProfileActivity.newInstance(
                                context as Activity,
                                2009
                            )
                        else
                            Toast.makeText(context, R.string.error_occurred, Toast.LENGTH_SHORT)
                                .show()
                    }
                }

                override fun onFailure(call: Call<ScooterDebt>, t: Throwable) {
                    uiManager.setLoaderVisible(false)
                    t.printStackTrace()
                }
            })
        }
    }

    /**
     * Without location permission, the user is sent to this app's details screen to grant it; with
     * permission, to the system location settings, where the location service can be turned on.
     */
    private fun openGpsSettingsScreen() {
        //NO location permission granted for the app
        if (!CommonUtils.isLocationPermissionEnabled(context)) {
            val intent =
                Intent(
                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:ru.garratra")
                )
            context.startActivity(intent)
        } else {
            val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
            context.startActivity(intent)
        }
    }

    /**
     * The callback passed to the helper clears the booking state, hides the status block, rebuilds
     * the panel from features, and refreshes the map's rent button.
     */
    private fun startCancelCall() {
        _scooterReserveHelper.showCancelRentDialog(context, scooterService) {
            showBooking = false
            binding.scooterBookingStatusView.visibility = GONE
            updateBottomMenu()
            MapHelpersKit.mapButtonRentManager.updateRentButtonVisibility("NewScooterCardView startCancelCall")
        }
    }

    /**
     * Shows the booked state right away, then replays the session with isCardInitFlag false. That
     * makes the countdown start from the server's timeLeft rather than the cache.
     */
    override fun onScooterSessionCreated(bookingCancel: Boolean) {

        //Scooter session created success
        binding.scooterAttentionView.visibility = GONE
        binding.scooterBookingStatusView.setBackgroundResource(R.drawable.background_scooter_booking_timer_view)
        binding.scooterBookingStatus.text = context.getString(R.string.scooter_booking_scooter_booked)
        binding.scooterBookingTimerView.visibility = VISIBLE
        showBooking = true
        binding.scooterBookingStatusView.visibility = VISIBLE

        if (bookingCancel) {
            updateCardState(BottomPanelType.SCOOTER_BOOKED_BOTTOM_MENU_WITHOUT_GO_TO_BTN)
        } else {
            updateCardState(BottomPanelType.SCOOTER_BOOKED_CANCEL_IS_UNAVAILABLE)
            setScooterDeepLinkButtonText(scooterService)
        }

        observeSessions(false)
    }

    /**
     * The loader belongs to the hosting BaseActivity, so the context must be one; the cast throws
     * otherwise.
     */
    override fun loadingStart() {
        val uiManager: UiManager by on(context as BaseActivity).instance()
        uiManager.setLoaderVisible(true)
    }

    override fun loadingEnd() {
        val uiManager: UiManager by on(context as BaseActivity).instance()
        uiManager.setLoaderVisible(false)
    }

    /**
     * Undoes what setCardData and initCardView set up. It also saves the countdown as a pair of
     * remaining milliseconds and a nanoTime stamp under the session id, which
     * getTimeRemainFromCache later reads.
     */
    override fun dispose(cardViewContainer: ViewGroup?, disposeExtraAction: (() -> Unit)?) {
        EventBus.getDefault().unregister(this)
        val onBookingRemaining = System.nanoTime()

        _scooterReserveHelper.scooterRemainingBookingTimeMap[scooterIdFromResponse] =
            cachedBookingTimeInMills to onBookingRemaining

        reservedTimer?.cancel()
        Timber.d("$tag removeObservers")
        _scooterReserveHelper.scooterResponsesMap[scooterService]?.removeObservers(lifecycleOwner)
        scooterViewModel.scooter.removeObservers(lifecycleOwner)

        // The stored scooter id and booking flag are cleared only for this card's scooter, and
        // only when the helper reports no active session for it.
        if (_scooterReserveHelper.getScooterId(context, scooterService) == scooterId
            && !_scooterReserveHelper.checkoutScooterSessionIsActive(scooterId)
        ) {
            _scooterReserveHelper.setBookingActive(context, scooterService, false)
            _scooterReserveHelper.setScooterId(context, scooterService, "")
            MapHelpersKit.mapButtonRentManager.updateRentButtonVisibility("$tag onDispose")
        }

        ScootersZoneDisplayHelper.showScooterMapLayer(
            applicationContext.map,
            scooterAlias,
            "none"
        )

        MapHelpersKit.mapListener.showMapLayers()
        MapHelpersKit.viewHolder.favoriteTransportButtonView?.setVisibleButton(true)

        debtCall?.cancel()

        LayerHelper.showScootersParkingLayer(context)

        ScootersLayerHelper.setIsIconOverlapAllowedByCurrentCard(true)
        MapHelpersKit.mapButtonsSearchManager.setSearchScooterQrButtonVisibility(GONE, context)
        // The base dispose runs last, after all map and helper state tied to this card has been
        // restored.
        super.dispose(cardViewContainer, disposeExtraAction)
    }

    /**
     * Posted so the container and the middle view are laid out before the panel is built and the
     * height is measured. A missing container skips the update.
     */
    private fun updateCardState(menuType: BottomPanelType) {
        post {
            initBottomPanel(getContainerView() ?: return@post, menuType)
            setMiddleViewHeight(binding.middleView.height)
        }
    }

    fun updateCardOnResume() {
        setScooterDeepLinkButtonText(scooterService)
    }

    /**
     * Without scooter data, the rent request is not sent and nothing is reported.
     */
    fun startRent(withInsurance: Boolean, gPayToken: String = "") {
        Timber.d("$tag withInsurance: $withInsurance")
        _scooterReserveHelper.startScooterRent(
            context,
            scooterInfo ?: return,
            withInsurance,
            gPayToken
        )
    }

    /**
     * Returns the cached remaining time minus the time passed since it was saved, or -1 when
     * nothing is cached. For example, 120,000 ms saved 30 s ago gives an elapsed 30,000,000,000 ns
     * / 1,000,000 = 30,000 ms, leaving 90,000 ms.
     */
    private fun getTimeRemainFromCache(lastValueInSecToCloseTime: Pair<Long, Long>?): Long {

        lastValueInSecToCloseTime ?: return -1L

        val currentTimeInNanoSec = System.nanoTime()

        // переводим в мсек чтобы с милисекундами можно было расчету
        val realValueInSecToCloseTime =
            (currentTimeInNanoSec - lastValueInSecToCloseTime.second) / 1_000_000

        return lastValueInSecToCloseTime.first - realValueInSecToCloseTime
    }

    /**
     * Moves the camera to its current target and zoom, with the longitude shifted by a tiny
     * amount. Without a map, it does nothing.
     */
    private fun refreshMap() {
        val mgpApplication =
            context.applicationContext as MGPApplication
        val currentMap = mgpApplication.map ?: return

        val latitude = currentMap.cameraPosition.target.latitude
        val longitude = currentMap.cameraPosition.target.longitude + 0.00000001 // +0,00000001
        val currentZoom = currentMap.cameraPosition.zoom.toFloat()

        MapHelpersKit.mapUiHelper.moveCameraToPositionWithFloatZoom(
            LatLng(latitude, longitude),
            currentZoom
        )
    }
}
