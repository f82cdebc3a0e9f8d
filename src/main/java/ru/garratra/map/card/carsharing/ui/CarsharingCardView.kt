/*
 * Shows the map's carsharing card for one car and keeps it in step with the car's rent state, from
 * browsing and booking through waiting, inspection, driving, parking, finishing and cancelling.
 * The view model publishes car data, ride data, a ride timer, loaders, offers, errors and booking
 * results, and initCardView subscribes to each of them on the card's lifecycle owner. Each ride
 * status is sent to its own init method, which switches blocks on or off, sets button handlers and
 * records the status in _lastCarsharingStatus. The timer is seeded only when that recorded status
 * changes. Booking goes from bookRide through GPS, account and phone checks, offer acceptance,
 * carsharing auth and payment selection, then back into the view model. dispose undoes the
 * registrations made in init and initCardView.
 */
package ru.garratra.map.card.carsharing.ui

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.net.Uri
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.preference.PreferenceManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.mapbox.geojson.Feature
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.geometry.LatLng
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import kotlin.jvm.internal.Ref
import org.kodein.di.Copy
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance
import org.kodein.di.android.closestDI
import org.kodein.di.android.subDI
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.base.active_rent.ActiveRentProvider
import ru.garratra.base.core.base.BaseEvent
import ru.garratra.base.data.model.active_rent.carsharing.AuthCarsharingType
import ru.garratra.base.data.model.active_rent.carsharing.CarsharingData
import ru.garratra.base.data.model.active_rent.carsharing.CarsharingItem
import ru.garratra.base.data.model.active_rent.carsharing.CarsharingRideCarStatus
import ru.garratra.base.data.model.active_rent.carsharing.CarsharingRideData
import ru.garratra.base.data.model.active_rent.carsharing.ForbiddenRentReason
import ru.garratra.base.payment.PaymentMethod
import ru.garratra.base.router.Router
import ru.garratra.base.router.TutorialRouter
import ru.garratra.card.view.DefaultBaseCardView
import ru.garratra.card.view.MainCardView
import ru.garratra.core.Empty
import ru.garratra.core.uppercaseFirstChar
import ru.garratra.core.analytic.AnalyticManager
import ru.garratra.core_data.api.ErrorResponse
import ru.garratra.data.scooters.OffersData
import ru.garratra.databinding.MainCardViewCarsharingCarBinding
import ru.garratra.main.helpers.ActivityRequestHandler
import ru.garratra.main.helpers.AlertGpsDialogHelper
import ru.garratra.map.card.carsharing.data.model.CarsharingBooking
import ru.garratra.map.card.carsharing.data.model.CarsharingOffer
import ru.garratra.map.card.carsharing.ui.carsharing_helpers.CarsharingCarMarkerHelper
import ru.garratra.map.card.carsharing.ui.carsharing_pay.CarsharingPayBottomSheet
import ru.garratra.profile.carsharing.redesign.auth.CarsharingBirthdayDateSelectionBottomSheetFragment
import ru.garratra.profile.carsharing.redesign.profile.ui.CarsharingRedesignProfileActivity
import ru.garratra.profile.carsharing.redesign.profile.ui.dept_payment.CarsharingDebtPayFragment
import ru.garratra.ui.auth.AuthActivity
import ru.garratra.ui.auth.yandex.AuthYandexActivity
import ru.garratra.ui.settings.OffersAgreementActivity
import ru.garratra.utils.Analytics
import ru.garratra.utils.CommonUtils
import ru.garratra.utils.DateUtils
import ru.garratra.utils.DialogBuilder
import ru.garratra.utils.MapHelpersKit
import ru.garratra.utils.MapUtils
import ru.garratra.utils.ServerTimeHelper
import ru.garratra.utils.SharedPreferencesManager
import ru.garratra.utils.Utils
import ru.garratra.utils.bundler.Bundler

/**
 * A bottom-sheet map card that is also DIAware, so every instance() field below is resolved from
 * the di container declared in its body. Methods cast context to Activity, AppCompatActivity,
 * FragmentActivity or LifecycleOwner, so the view must be inflated inside such an activity.
 */
class CarsharingCardView(
    context: Context, attributeSet: AttributeSet
) : MainCardView(context, attributeSet), DIAware {

    /**
     * Holds the fixed keys this card hands to the tutorial screen and the birthday auth sheet.
     */
    companion object {
        /**
         * Suffix of _tutorialRequestCode, which scopes the tutorial request to this class.
         */
        private const val NEW_CARSHARING_TUTORIAL = "CARSHARING_TUTORIAL"

        /**
         * Preference name handed to the birthday selection sheet when it is created in
         * showCarsharingBirthdayAuthBottomSheet.
         */
        private const val PREF_BIG_POLICY_INFO = "BIG_POLICY_INFO"
    }

    /**
     * Builds a child container from the closest DI in the view hierarchy, with bindings copied in
     * NonCached mode, so every instance() lookup in this class goes through it.
     */
    override val di: DI by subDI(closestDI(), copy = Copy.NonCached) {}
    /**
     * Bound lazily because the card's child views must be inflated before bind can find them; the
     * first access happens in initCardView or later.
     */
    private val binding by lazy { MainCardViewCarsharingCarBinding.bind(this) }

    private val _bundler: Bundler by instance()
    /**
     * Public together with _activeRentProvider, so code outside the card can reach the same view
     * model and rent provider that the card observes.
     */
    val _carsharingCardViewModel: CarsharingCardViewModel by instance()
    val _activeRentProvider: ActiveRentProvider by instance()
    private val _analyticsManager: AnalyticManager by instance()
    private val _router: Router by instance()
    private val _tutorialRouter: TutorialRouter by instance()

    /**
     * Qualified class name plus a fixed suffix, giving a request key for the tutorial that other
     * screens are unlikely to share.
     */
    private val _tutorialRequestCode =
        "${CarsharingCardView::class.qualifiedName}:$NEW_CARSHARING_TUTORIAL"
    /**
     * Last ride status this card has drawn. The init methods compare against it so they seed the
     * timer only when a ride first enters Waiting or Inspection. initNonRide resets it to null.
     * The null-ride branch of the ride observer reads it to decide whether to reload the car.
     */
    private var _lastCarsharingStatus: CarsharingRideCarStatus? = null
    /**
     * Id of the car currently shown, set by initUI. It is needed to reload the card after the ride
     * data goes null and to ask the view model to check rent items for this car.
     */
    private var _currentCarId: String? = null
    /**
     * Length in seconds of the current free period, captured on its first negative tick. 0 means
     * not captured yet, and initBooking and initInspection reset it to 0 on every entry into their
     * status.
     */
    private var _progressSecond = 0
    /**
     * Subscription to the birthday sheet's result; it is replaced on each new sheet and disposed
     * in dispose.
     */
    private var _carsharingSelectBirthdayResultDisposable: Disposable? = null
    /**
     * Pay sheet currently shown, kept so the booking loader observer can dismiss it once booking
     * stops loading.
     */
    private var _carsharingPayBottomSheet: CarsharingPayBottomSheet? = null

    /**
     * Reacts only to the YANDEX_AUTH_TOKEN key. When a token is now present, it reinitialises the
     * view model with it and sends a token auth request. That request needs both the user location
     * and the service of the loaded car; if either is missing, nothing is sent. Removing the token
     * leaves the card unchanged.
     */
    private val _preferenceListener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
        when (key) {
            "YANDEX_AUTH_TOKEN" -> {
                if (AuthYandexActivity.getYandexToken(context) != null) {
                    setupCarsharingData()
                    // Policy version for the auth request: the policy already recorded in auth
                    // data first, then the version of the last fetched offer, then an empty
                    // string.
                    val offerPolicy =
                        _carsharingCardViewModel.carsharingData.value?.auth?.policy
                            ?: _carsharingCardViewModel.carsharingOfferData.value?.offer?.version
                            ?: String.Empty
                    val serviceType = _carsharingCardViewModel.carsharingData.value?.data?.service
                    getUserStringLocation()?.let { userLocation ->
                        serviceType?.let { type ->
                            _carsharingCardViewModel.carsharingTokenAuth(
                                userLocation,
                                offerPolicy,
                                type
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Draws and removes the rented car's own marker and toggles the user location marker; it is
     * separate from the generic selected-marker layer used for browsing.
     */
    private val _carsharingCarMarkerHelper =
        CarsharingCarMarkerHelper(context)
    /**
     * Key under which the birthday selection sheet reports its result, which
     * showCarsharingBirthdayAuthBottomSheet both creates the sheet with and listens on.
     */
    private val _requestCodeCarsharingSelectBirthday =
        "${CarsharingCardView::class.qualifiedName}:carsharing_birthday_select_fragment"

    /**
     * Registers the token listener for the whole lifetime of the view; dispose unregisters it from
     * the same preferences file. The listener is held in a field, so it stays reachable while it
     * is registered.
     */
    init {
        context.getSharedPreferences(
            "GarratraPreferences", Context.MODE_PRIVATE
        ).registerOnSharedPreferenceChangeListener(_preferenceListener)
    }

    /**
     * Handles one-off events collected from the view model while resumed; any event other than
     * OpenUserOfferDocumentation is ignored.
     */
    fun onEvent(event: BaseEvent) {
        when (event) {
            is CarsharingCardEvent.OpenUserOfferDocumentation -> openUserOfferDocumentation(event.data)
        }
    }

    /**
     * Opens the offer agreement screen with the server-provided document content and the card's
     * offer title.
     */
    private fun openUserOfferDocumentation(offersData: OffersData) =
        OffersAgreementActivity.newInstance(
            context,
            offersData.content,
            context.getString(R.string.main__card__carsharing__card__offer__title)
        )

    /**
     * Wires the card to its view model. The base card is set up first, the shimmer starts, the
     * view model joins the lifecycle and the card opens half-expanded, and only then are the
     * observers attached. Every observer is bound to lifecycleOwner, so calling this twice without
     * dispose in between would attach each one twice.
     */
    override fun initCardView(container: ViewGroup?, offset: Int, singleCheckAction: (() -> Unit)?) {
        super.initCardView(container, offset, singleCheckAction)
        shimmerSetup(true)
        lifecycleOwner.lifecycle.addObserver(_carsharingCardViewModel)
        setInitialState(BottomSheetBehavior.STATE_HALF_EXPANDED)
        // The processing flag from the view model switches the shimmer on while a request runs and
        // back to content when it ends.
        _carsharingCardViewModel.onEvent().observe(lifecycleOwner, eventsObserver { processing ->
            shimmerSetup(processing as Boolean)
        })
        // Collected only while the lifecycle is at least RESUMED, so events are handled only while
        // the screen is in front.
        _carsharingCardViewModel.event.collectOnUi(Lifecycle.State.RESUMED) {
            onEvent(it)
        }
        // Fresh car data always means the browsing layout: the service is reported to analytics,
        // the shared blocks are filled, and initNonRide hides the ride-only blocks.
        _carsharingCardViewModel.carsharingData.observe(lifecycleOwner) {
            _analyticsManager.reportEventWithParam("carsharing_cc", it.data.service)
            initUI(it.data)
            initNonRide(it)
        }
        // Ride data drives the ride layouts. Active, Parking and Finished share one layout that
        // branches inside. Canceling only shows progress on the cancel button.
        _carsharingCardViewModel.carsharingRideData.observe(lifecycleOwner) {
            if (it != null) {
                initUI(it.car, it.status)
                _carsharingCarMarkerHelper.visibilityUserLocation(true)
                when (it.status) {
                    CarsharingRideCarStatus.Waiting -> {
                        initBooking(it)
                    }
                    CarsharingRideCarStatus.Inspection -> {
                        initInspection(it)
                    }
                    CarsharingRideCarStatus.Active -> {
                        initActiveParkingFinished(it)
                    }
                    CarsharingRideCarStatus.Parking -> {
                        initActiveParkingFinished(it)
                    }
                    CarsharingRideCarStatus.Finished -> {
                        initActiveParkingFinished(it)
                    }
                    CarsharingRideCarStatus.Canceling -> {
                        initCanceling()
                    }
                    CarsharingRideCarStatus.Canceled -> {
                        initCanceled(it)
                    }
                }
            } else if (_currentCarId != null) {
                if (_lastCarsharingStatus == null || _lastCarsharingStatus == CarsharingRideCarStatus.Finished
                    || _lastCarsharingStatus == CarsharingRideCarStatus.Canceled
                ) {
                    _carsharingCarMarkerHelper.visibilityUserLocation(true)
                } else {
                    setCardDataById(_currentCarId!!)
                    _carsharingCarMarkerHelper.visibilityUserLocation(true)
                }
            } else _carsharingCarMarkerHelper.visibilityUserLocation(true)
        }
        // While a booking request runs, the book and cancel buttons show progress and the other
        // buttons are disabled. When it stops, any open pay sheet is closed and forgotten, whether
        // booking succeeded or failed.
        _carsharingCardViewModel.carsharingBookLoader.observe(lifecycleOwner) {

            binding.mainCarsharingCarCardViewButtonBook.changeProgress(it)
            binding.mainCarsharingCarCardViewOneButton.isEnabled = !it
            binding.mainCarsharingCarCardViewBottomButtonScrollCancel.changeProgress(it)
            binding.mainCarsharingCarCardViewBottomButtonScrollContainer.isEnabled = !it

            if (!it) {
                _carsharingPayBottomSheet?.dismiss()
                _carsharingPayBottomSheet = null
            }
        }
        // Each tick is read against the current ride status. Waiting and Inspection show a
        // countdown or count-up with prices. Active and Parking show elapsed ride time. Any other
        // status, or no ride at all, stops the timer.
        _carsharingCardViewModel.carsharingRideTimer.observe(lifecycleOwner) {
            when (_carsharingCardViewModel.carsharingRideData.value?.status) {
                CarsharingRideCarStatus.Waiting,
                CarsharingRideCarStatus.Inspection,
                -> {

                    // The absolute value is shown, so a countdown of -125 and a count-up of 125
                    // print the same time text.
                    val timerString = DateUtils.timeSecondToString(Math.abs(it))

                    val currentCarStatus = _carsharingCardViewModel.carsharingRideData.value?.status
                    // Negative timer values mean the free period is still running
                    val (title, priceWithoutRideText) = if (it < 0) {
                        // Negative timer values count down the free period. The first tick after
                        // the timer is seeded stores the remaining seconds as the full length, and
                        // later ticks are scaled against it. Example: with 300 s stored, a tick of
                        // -120 gives p = 120 * 100 / 300 = 40, so the bar shows 60. On the
                        // capturing tick p is 100 and the bar shows 0.
                        val oldSeconds = Math.abs(it)
                        if (_progressSecond == 0) {
                            _progressSecond = oldSeconds
                        }
                        val p = if (_progressSecond != 0) {
                            oldSeconds * 100 / _progressSecond
                        } else 0
                        binding.mainCarsharingCarCardViewStatusBlockProgressBar.progress = 100 - p
                        // Inspection keeps its own title in both phases; only Waiting switches
                        // between the free and paid wait titles.
                        val statusText = if (currentCarStatus == CarsharingRideCarStatus.Inspection) {
                            context.getString(R.string.main__card_view__carsharing_car__active__status_view__inspection)
                        } else {
                            context.getString(R.string.main__card_view__carsharing_car__free_wait)
                        }

                        // During the free period the title carries no running total, and the
                        // description gives the per-minute rate that starts afterwards, taken from
                        // the inspection or waiting info that matches the status.
                        binding.mainCarsharingCarCardViewStatusBlockTitleText.text = statusText
                        val priceMin = _carsharingCardViewModel.carsharingRideData.value?.waitingInfo?.pricePerMin
                        val info =
                            if (currentCarStatus == CarsharingRideCarStatus.Inspection) {
                                _carsharingCardViewModel.carsharingRideData.value?.inspectionInfo
                            } else {
                                _carsharingCardViewModel.carsharingRideData.value?.waitingInfo
                            }
                        binding.mainCarsharingCarCardViewStatusBlockDescriptionText.text =
                            context.getString(R.string.main__card_view__carsharing_car__after) + " " + info?.pricePerMin?.rubles?.let {
                                CommonUtils.formatToString(
                                    it
                                )
                            } + " ₽/"+  context.getString(R.string.min)
                        // The null second value tells the compact line below to show title and
                        // time only, with no price part.
                        statusText to null
                    } else {
                        // Paid phase: positive ticks count up from the end of the free period.
                        val statusText = if (currentCarStatus == CarsharingRideCarStatus.Inspection) {
                            context.getString(R.string.main__card_view__carsharing_car__active__status_view__inspection)
                        } else {
                            context.getString(R.string.main__card_view__carsharing_car__active__status_view__paid_wait)
                        }
                        // Running total of the ride so far, joined to the ₽ sign with a
                        // non-breaking space so the two never wrap apart.
                        val priceWithoutRide =
                            _carsharingCardViewModel.carsharingRideData.value?.summaryInfo?.totalPrice?.rubles?.let {
                                CommonUtils.formatToString(it)
                            } + "\u00A0₽"
                        // The description is made visible again because initCanceled hides it, and
                        // this branch needs the rate shown.
                        binding.mainCarsharingCarCardViewStatusBlockDescriptionText.isVisible = true
                        // Per-minute rate of the current phase: inspection pricing during
                        // Inspection, waiting pricing otherwise.
                        binding.mainCarsharingCarCardViewStatusBlockDescriptionText.text = (if (currentCarStatus == CarsharingRideCarStatus.Inspection) _carsharingCardViewModel.carsharingRideData.value?.inspectionInfo?.pricePerMin?.rubles?.let {
                            CommonUtils.formatToString(
                                it
                            )
                        } else _carsharingCardViewModel.carsharingRideData.value?.waitingInfo?.pricePerMin?.rubles?.let {
                            CommonUtils.formatToString(
                                it
                            )
                        }) + "\u00A0₽" +"/"+  context.getString(R.string.min)
                        // The title joins status and running total with a middle dot, for example
                        // "<paid wait> · 150 ₽".
                        binding.mainCarsharingCarCardViewStatusBlockTitleText.text =
                            "$statusText · $priceWithoutRide"
                        statusText to priceWithoutRide
                    }

                    binding.mainCarsharingCarCardViewStatusBlockTimer.text = timerString
                    // Compact line for the collapsed card. With title A, timer T and price P it
                    // reads "A T · P" in the paid phase and "A T" while the period is free.
                    val titleMin = "$title $timerString"
                    binding.mainCarsharingCarCardViewShortDataLayout.setupActiveSessionText(
                        if (priceWithoutRideText != null) "$titleMin · $priceWithoutRideText" else titleMin, true
                    )
                }
                CarsharingRideCarStatus.Active,
                CarsharingRideCarStatus.Parking,
                -> {
                    // Ride time is formatted with hours, since a drive can last longer than the
                    // waiting phases.
                    val timeString = DateUtils.timeHourMinSecondToString(Math.abs(it))
                    val title = context.getString(
                        if (_carsharingCardViewModel.carsharingRideData.value?.status ==
                            CarsharingRideCarStatus.Parking
                        ) R.string.main__card_view__carsharing_car__common__offer_view__wait
                        else R.string.main__card_view__carsharing_car__active__status_view__in_ride
                    )

                    // In Parking the title carries no time; in Active it carries the elapsed ride
                    // time.
                    val actualTitle =
                        if (_carsharingCardViewModel.carsharingRideData.value?.status ==
                            CarsharingRideCarStatus.Parking
                        ) {
                            "$title"
                        } else {
                            "$title $timeString"
                        }

                    binding.mainCarsharingCarCardViewActiveCostDataLayout
                        .updateTitle(actualTitle)
                    // The compact line follows the timer only in Active; for Parking,
                    // initActiveParkingFinished sets it once to the wait title and the total.
                    if (_carsharingCardViewModel.carsharingRideData.value
                            ?.status != CarsharingRideCarStatus.Parking
                    ) {
                        binding.mainCarsharingCarCardViewShortDataLayout
                            .setupActiveSessionText(actualTitle, true)
                    }
                }
                else -> _carsharingCardViewModel.stopTimer()
            }
        }
        // An offer that needs explicit acceptance opens a dialog; the variant without a dialog
        // treats the offer as already accepted.
        _carsharingCardViewModel.carsharingOfferData.observe(lifecycleOwner) { offersData ->
            showOfferDialog(offersData)
        }
        _carsharingCardViewModel.carsharingOfferDataWithoutDialog.observe(lifecycleOwner) { offersData ->
            onOfferConfirmed(offersData)
        }
        _carsharingCardViewModel.carsharingRideCancel.observe(lifecycleOwner)
        {
            showRideCancelDialog(it.message)
        }
        // Only errors that carry a deep link produce the dialog; any other error is dropped here.
        _carsharingCardViewModel.carsharingErrorDeeplink.observe(lifecycleOwner)
        {
            val deeplink = it.deepLinkParam() ?: return@observe
            showErrorDialog(deeplink, it.message)
        }
        // The view model can ask for the stored Yandex token to be cleared. The change goes
        // through the preferences, so the token listener above sees it as a token that is no
        // longer present.
        _carsharingCardViewModel.removeYandexToken.observe(lifecycleOwner) {
            AuthYandexActivity.removeYandexToken(context)
        }
        // A Debt failure opens the debt payment sheet with the amount and debt info from the
        // response. Every other result, including success, goes on through bookRide with the
        // booking's data.
        _carsharingCardViewModel.carsharingBooking.observe(lifecycleOwner) { booking ->
            when (val reason = booking.bookingFailedReason) {
                is CarsharingBooking.BookingFailedReason.Debt -> {
                    CarsharingDebtPayFragment.create("", reason.amount, reason.debtInfo, _bundler)
                        .show((context as AppCompatActivity).supportFragmentManager, null)
                }
                else -> bookRide(booking.data)
            }
        }
        // The user documentation entry is disabled while the document is loading, so it cannot be
        // requested twice.
        _carsharingCardViewModel.isUserDocumentationLoading.observe(lifecycleOwner) { isLoading ->
            binding.mainCarsharingCarCardViewAboutDataLayout.setUserDocumentationEnabled(isLoading.not())
        }

        // Rent item updates are checked against the shown car only once initUI has set a car id;
        // before that they are ignored.
        _activeRentProvider.carsharingRideItems.observe(lifecycleOwner) {
            _carsharingCardViewModel.checkActiveSession(carsharingRideList = it, currentCarId = _currentCarId ?: return@observe)
        }
    }

    /**
     * Reinitialises the view model with the stored Yandex token when one exists. It is called
     * before every data request, so a token obtained in the meantime is picked up.
     */
    private fun setupCarsharingData() {
        AuthYandexActivity.getYandexToken(context)?.let { yandexToken ->
            _carsharingCardViewModel.init(yandexToken)
        }
    }

    /**
     * The car id is read from the map feature under the property name that the map listener gives
     * for the carsharing layer.
     */
    override fun setCardDataFromMapFeature(feature: Feature) {
        val objectId = feature.getStringProperty(
            MapHelpersKit.mapListener.getObjectId("carsharing")
        )

        // The token is applied before the request so the car data is loaded as the signed-in
        // Yandex user, if there is one.
        setupCarsharingData()
        _carsharingCardViewModel.getCarsharingData(objectId, getUserStringLocation())
    }

    override fun setCardDataById(id: String) {
        setupCarsharingData()
        _carsharingCardViewModel.getCarsharingData(id, getUserStringLocation())
    }

    /**
     * Entry for ride data that comes from outside the map, such as a list of active rents; the
     * view model receives the location and rent provider along with it.
     */
    fun setCarsharingExternalRideData(carsharingRideData: CarsharingRideData) {
        _carsharingCardViewModel.setCarsharingActiveData(
            carsharingRideData,
            getUserStringLocation(),
            _activeRentProvider
        )
    }

    /**
     * Browsing selection: both coordinates are required, otherwise nothing happens. The ride car
     * marker is removed and the point is marked in the shared selected layer. Note that Point
     * takes longitude first while LatLng takes latitude first. The camera moves only when MapUtils
     * reports that the point needs centring for the 0.5 argument.
     */
    private fun setSelectMarker(lat: Double?, lon: Double?) {
        if (lat != null && lon != null) {
            _carsharingCarMarkerHelper.removeCarMarker()
            MapHelpersKit.selectedLayerHelper.selectMarker(Point.fromLngLat(lon, lat))
            if (MapUtils.isNeedToCenterMap(context, LatLng(lat, lon), 0.5)) {
                MapHelpersKit.mapUiHelper.moveCameraToSelectedMarker(LatLng(lat, lon))
            }
        }
    }

    /**
     * Ride selection: the generic browsing marker is always cleared. In Active, a car marker that
     * is still shown is removed. In any other case a car marker is added, provided none is shown
     * yet and both coordinates are known.
     */
    private fun setSelectCar(carsharingRideData: CarsharingRideData) {
        MapHelpersKit.selectedLayerHelper.deselectMarker()
        if (carsharingRideData.status == CarsharingRideCarStatus.Active
            && _carsharingCarMarkerHelper.isCarSelected()
        ) {
            _carsharingCarMarkerHelper.removeCarMarker()
        } else {
            val lat = carsharingRideData.car.location.lat
            val lon = carsharingRideData.car.location.lon
            if (!_carsharingCarMarkerHelper.isCarSelected() && lat != null && lon != null) {
                _carsharingCarMarkerHelper.addCarMarker(lat, lon)
            }
        }
    }

    /**
     * Fills the blocks that browsing and ride layouts share and records the car id. Callers pass a
     * status only for ride data, so the offer block can adapt to it. It also applies the Yandex
     * token again before the shared blocks are filled.
     */
    private fun initUI(
        carsharingItem: CarsharingItem,
        carsharingRideCarStatus: CarsharingRideCarStatus? = null
    ) {
        setupCarsharingData()
        _currentCarId = carsharingItem.id
        binding.mainCarsharingCarCardViewShortDataLayout.setupUI(
            carsharingItem.model,
            carsharingItem.serviceName,
            carsharingItem.serviceIcon
        ) {
            // The close action hides the card. In single mode it first triggers the map's
            // single-view close button handler, so the map leaves that mode together with the
            // card.
            if (MapHelpersKit.cardManager.singleMode) {
                MapHelpersKit.mapButtonsHelper.showSingleViewCloseButtonClick()
            }
            hide()
        }
        binding.mainCarsharingCarCardViewAddressDataLayout.setupUI(
            carsharingItem.location,
            listener
        )
        // The three callbacks, in order: fetch and show the service's offer, open the chat bot in
        // the hosting activity, and show the carsharing tutorial under this card's request key.
        binding.mainCarsharingCarCardViewAboutDataLayout.setupUI(
            carsharingItem.zones?.zonesId,

            {
                _carsharingCardViewModel.getAndDisplayCarsharingOffer(carsharingItem.service)
            },

            {
                _router.showChatBot(context as Activity)
            },
            {
                _tutorialRouter
                    .showTutorial(
                        requestCode = _tutorialRequestCode,
                        screenName = "",
                        bundler = _bundler,
                        fragmentManager = (context as AppCompatActivity).supportFragmentManager,
                        tutorialType = TutorialRouter.Companion.TutorialType.Carsharing
                    )
            }
        )

        // Only the first offer of the car is shown; a car with no offers passes null.
        binding.mainCarsharingCarCardViewOfferDataLayout.setupUI(
            carsharingItem.offer?.firstOrNull(),
            carsharingRideCarStatus
        )
        with(binding.mainCarsharingCarCardViewCommonCarParamsDataLayout) {
            updateCarFuelBlock(
                carsharingItem.fuelCapacity
            )
            updateCarNumberBlock(carsharingItem.number)
            updatePriceBlockFromOffer(carsharingItem.offer?.firstOrNull())
        }
    }

    /**
     * Browsing layout. A rent forbidden for any reason other than debt hides the book button, the
     * middle and parameter blocks and the offer. It shows instead a single button that leads to
     * the service through the car's deep link. Resetting _lastCarsharingStatus to null lets the
     * next ride status seed its timer again.
     */
    private fun initNonRide(carsharingData: CarsharingData) {
        setSelectMarker(carsharingData.data.location.lat, carsharingData.data.location.lon)
        val data = carsharingData.data
        binding.mainCarsharingCarCardViewButtonBook.isVisible = !isRentForbidden(data)
        binding.mainCarsharingCarCardViewOneButton.isVisible = isRentForbidden(data)
        binding.mainCarsharingCarCardViewBottomButtonScrollContainer.isVisible =
            false
        binding.mainCarsharingCarCardViewStatusBlock.isVisible = false
        binding.mainCarsharingCarCardViewActiveCostDataLayout.isVisible = false
        binding.mainCarsharingCarCardViewActiveStatusDataLayout.isVisible = false
        binding.mainCarsharingCarCardViewAddressDataLayout.isVisible = true
        binding.mainCarsharingCarCardViewAboutDataLayout.isVisible = true
        if (isRentForbidden(data)) {
            binding.mainCarsharingCarCardViewShortDataLayout.setupForbiddenContainer(
                forbiddenRentReasonMessage = data.forbiddenRentReasonMessage
            )
            binding.mainCarsharingCarCardViewMiddleBlock.isVisible = false
            binding.mainCarsharingCarCardViewCommonCarParamsDataLayout.isVisible = false
            binding.mainCarsharingCarCardViewOfferDataLayout.isVisible = false
            binding.mainCarsharingCarCardViewOneButton.text = context.getString(
                R.string.main__card_view__carsharing_car__more_in,
                carsharingData.data.serviceName
            )
            // A car without a deep link leaves the button doing nothing on click.
            binding.mainCarsharingCarCardViewOneButton.setOnClickListener {
                val deepLink = data.deepLink ?: return@setOnClickListener
                goToDeepLink(deepLink)
            }
        } else {
            binding.mainCarsharingCarCardViewOfferDataLayout.isVisible = true
        }
        // Booking is requested from the view model. Its answer comes back through the
        // carsharingBooking observer and then bookRide, so a debt can still stop it there.
        binding.mainCarsharingCarCardViewButtonBook.setOnClickListener {
            _analyticsManager.reportEventWithParam("carsharing_book_button", data.service)
            _carsharingCardViewModel.tryBookRide(carsharingData)
        }
        updateCardHeight()
        _lastCarsharingStatus = null
    }

    /**
     * Returns false when no reason is given or when the reason is only UserDebt. A debt therefore
     * leaves the book button visible, and the debt case is handled through the booking result.
     */
    private fun isRentForbidden(carsharingItem: CarsharingItem): Boolean {
        val carsharingRentForbiddenReason: ForbiddenRentReason? = carsharingItem.forbiddenRentReason
        return carsharingRentForbiddenReason != null && carsharingRentForbiddenReason != ForbiddenRentReason.UserDebt
    }

    /**
     * Waiting layout after a booking. It shows the status block with the countdown and the bottom
     * scroll buttons: one starts the inspection in the service's app through the ride deep link,
     * the other cancels the ride.
     */
    private fun initBooking(carsharingRideData: CarsharingRideData) {
        setSelectCar(carsharingRideData)
        binding.mainCarsharingCarCardViewButtonBook.isVisible = false
        binding.mainCarsharingCarCardViewOneButton.isVisible = false
        binding.mainCarsharingCarCardViewActiveCostDataLayout.isVisible = false
        binding.mainCarsharingCarCardViewBottomButtonScrollContainer.isVisible = true
        binding.mainCarsharingCarCardViewStatusBlock.isVisible = true
        binding.mainCarsharingCarCardViewActiveStatusDataLayout.isVisible = false
        binding.mainCarsharingCarCardViewShortDataLayout.setupForbiddenContainer(forbiddenRentReasonMessage = null)
        binding.mainCarsharingCarCardViewAddressDataLayout.isVisible = true
        binding.mainCarsharingCarCardViewBottomButtonScrollStart.text = context.getString(
            R.string.main__card_view__carsharing_car__start_show,
            carsharingRideData.car.serviceName
        )
        binding.mainCarsharingCarCardViewBottomButtonScrollStart.setOnClickListener {
            _analyticsManager.reportEventWithParam(
                "carsharing_inspect_button",
                carsharingRideData.car.service
            )
            goToDeepLink(carsharingRideData.deepLink)
        }
        binding.mainCarsharingCarCardViewBottomButtonScrollCancel.setOnClickListener {
            _analyticsManager.reportEventWithParam(
                "carsharing_cancel_button",
                carsharingRideData.car.service
            )
            // Cancelling needs location. With flags present, cancelConfirm false calls
            // carsharingRideCancelConfirm and true calls carsharingRideCancel. Without flags,
            // carsharingRideCancel is called. Without GPS, only the GPS alert is shown.
            if (checkGPSLocation()) {
                _carsharingCardViewModel.carsharingData.value?.flags?.let {
                    if (!it.cancelConfirm) {
                        _carsharingCardViewModel.carsharingRideCancelConfirm(
                            carsharingRideId = carsharingRideData.rideId,
                            userLocation = getUserStringLocation(),
                            activeRentProvider = _activeRentProvider
                        )
                    } else {
                        _carsharingCardViewModel.carsharingRideCancel(
                            carsharingRideData.rideId,
                            getUserStringLocation(),
                            _activeRentProvider
                        )
                    }
                    return@setOnClickListener
                }
                _carsharingCardViewModel.carsharingRideCancel(
                    carsharingRideData.rideId,
                    getUserStringLocation(),
                    _activeRentProvider
                )
            }
        }
        // The timer is seeded only on entering Waiting, so repeated Waiting updates do not restart
        // it. The start comes from the free-until time, else the creation time, else the current
        // server time. Resetting _progressSecond makes the first negative tick capture the new
        // free period.
        if (_lastCarsharingStatus != CarsharingRideCarStatus.Waiting) {
            _progressSecond = 0
            val datetime = carsharingRideData.waitingInfo?.freeUntil
                ?: carsharingRideData.createdAt
                ?: ServerTimeHelper.getServerLocalDateTime()

            _carsharingCardViewModel.setTimerValue(datetime)
        }
        updateCardHeight()
        _lastCarsharingStatus = carsharingRideData.status
    }

    /**
     * Inspection layout: the status block keeps counting, and the single button opens the
     * service's app through the ride deep link. The timer is seeded only on entering Inspection,
     * with the same fallback chain as Waiting but from the inspection info.
     */
    private fun initInspection(carsharingRideData: CarsharingRideData) {
        setSelectCar(carsharingRideData)
        binding.mainCarsharingCarCardViewButtonBook.isVisible = false
        binding.mainCarsharingCarCardViewStatusBlock.isVisible = true
        binding.mainCarsharingCarCardViewActiveCostDataLayout.isVisible = false
        binding.mainCarsharingCarCardViewOneButton.isVisible = true
        binding.mainCarsharingCarCardViewStatusBlockDescriptionText.isVisible = true
        binding.mainCarsharingCarCardViewActiveStatusDataLayout.isVisible = false
        binding.mainCarsharingCarCardViewStatusBlockDescriptionText.isVisible = true
        binding.mainCarsharingCarCardViewShortDataLayout.setupForbiddenContainer(forbiddenRentReasonMessage = null)
        binding.mainCarsharingCarCardViewAddressDataLayout.isVisible = true
        if (_lastCarsharingStatus != CarsharingRideCarStatus.Inspection) {
            _progressSecond = 0
            val datetime = carsharingRideData.inspectionInfo?.freeUntil
                ?: carsharingRideData.createdAt
                ?: ServerTimeHelper.getServerLocalDateTime()

            _carsharingCardViewModel.setTimerValue(datetime)
        }
        binding.mainCarsharingCarCardViewOneButton.text = context.getString(
            R.string.main__card_view__carsharing_car__go_to_in,
            carsharingRideData.car.serviceName
        )
        binding.mainCarsharingCarCardViewOneButton.setOnClickListener {
            goToDeepLink(carsharingRideData.deepLink)
        }
        updateCardHeight()
        _lastCarsharingStatus = carsharingRideData.status
    }

    /**
     * Only turns on the cancel button's progress and records the status; the rest of the Waiting
     * layout stays until the ride reaches Canceled.
     */
    private fun initCanceling() {
        binding.mainCarsharingCarCardViewBottomButtonScrollCancel.changeProgress(true)
        _lastCarsharingStatus = CarsharingRideCarStatus.Canceling
    }

    /**
     * Final layout after a cancellation. initUI is run again with the car data, without a status,
     * to restore the shared blocks. The status block shows the cancelled title and the total
     * charged, and the button opens the ride history for the service. The ride is then marked
     * through the rent provider.
     */
    private fun initCanceled(carsharingRideData: CarsharingRideData) {
        setSelectCar(carsharingRideData)
        _carsharingCardViewModel.carsharingData.value?.data?.let { initUI(it) }

        binding.mainCarsharingCarCardViewButtonBook.isVisible = false
        binding.mainCarsharingCarCardViewOneButton.isVisible = true
        binding.mainCarsharingCarCardViewOneButton.isEnabled = true
        binding.mainCarsharingCarCardViewStatusBlockDescriptionText.isVisible = false
        binding.mainCarsharingCarCardViewActiveCostDataLayout.isVisible = false
        binding.mainCarsharingCarCardViewBottomButtonScrollContainer.isVisible = false
        binding.mainCarsharingCarCardViewStatusBlock.isVisible = true
        binding.mainCarsharingCarCardViewActiveStatusDataLayout.isVisible = false
        binding.mainCarsharingCarCardViewShortDataLayout.setupForbiddenContainer(forbiddenRentReasonMessage = null)
        binding.mainCarsharingCarCardViewAddressDataLayout.isVisible = true

        binding.mainCarsharingCarCardViewStatusBlockTitleText.text = context.getString(
            R.string.main__card_view__carsharing_car__canceled
        )

        // The total charged goes where the timer text was, with a non-breaking space before ₽.
        binding.mainCarsharingCarCardViewStatusBlockTimer.text =
            carsharingRideData.summaryInfo?.totalPrice?.rubles?.let { CommonUtils.formatToString(rub = it) } + "\u00A0₽"

        binding.mainCarsharingCarCardViewOneButton.text =
            context.getString(R.string.main__card_view__carsharing_car__show_history)
        binding.mainCarsharingCarCardViewOneButton.setOnClickListener {
            Analytics.reportEvent(
                "carsharing_finish_screen_history_button",
                carsharingRideData.car.service
            )
            CarsharingRedesignProfileActivity.startActivity(
                context,
                carsharingRideData.car.service,
                true
            )
        }
        _carsharingCardViewModel.markCarsharingRide(carsharingRideData.rideId, _activeRentProvider)
        updateCardHeight()
        _lastCarsharingStatus = carsharingRideData.status
    }

    /**
     * Shared layout for Active, Parking and Finished. It always shows the cost and active status
     * blocks and fills the price block with the driving rate per minute. The address block is
     * hidden only in Active. Finished ends the session; Active and Parking keep the timer running
     * and offer ending the ride in the service's app.
     */
    private fun initActiveParkingFinished(carsharingRideData: CarsharingRideData) {
        setSelectCar(carsharingRideData)
        binding.mainCarsharingCarCardViewButtonBook.isVisible = false
        binding.mainCarsharingCarCardViewStatusBlock.isVisible = false
        binding.mainCarsharingCarCardViewActiveCostDataLayout.isVisible = true
        binding.mainCarsharingCarCardViewOneButton.isVisible = true
        binding.mainCarsharingCarCardViewStatusBlockDescriptionText.isVisible = true
        binding.mainCarsharingCarCardViewActiveStatusDataLayout.isVisible = true
        binding.mainCarsharingCarCardViewShortDataLayout.setupForbiddenContainer(forbiddenRentReasonMessage = null)
        binding.mainCarsharingCarCardViewAddressDataLayout.isVisible =
            carsharingRideData.status != CarsharingRideCarStatus.Active
        binding.mainCarsharingCarCardViewCommonCarParamsDataLayout.updatePriceBlock(carsharingRideData.drivingInfo?.pricePerMin)

        // Finished: the ride is marked through the rent provider, the button opens ride history,
        // and the timer stops. The cost block then shows the finish title with the final total.
        if (carsharingRideData.status == CarsharingRideCarStatus.Finished) {
            _carsharingCardViewModel.markCarsharingRide(
                carsharingRideData.rideId,
                _activeRentProvider
            )
            binding.mainCarsharingCarCardViewOneButton.text = context.getString(
                R.string.main__card_view__carsharing_car__show_history
            )
            binding.mainCarsharingCarCardViewOneButton.setOnClickListener {
                _analyticsManager.reportEventWithParam(
                    "carsharing_finish_screen_history_button",
                    carsharingRideData.car.service
                )
                CarsharingRedesignProfileActivity.startActivity(
                    context,
                    carsharingRideData.car.service,
                    true
                )
            }
            _carsharingCardViewModel.stopTimer()

            binding.mainCarsharingCarCardViewActiveCostDataLayout.setupUI(
                context.getString(
                    R.string.main__card_view__carsharing_car__ride_finish
                ),
                carsharingRideData.summaryInfo?.totalPrice
            )
        } else {
            binding.mainCarsharingCarCardViewOneButton.text = context.getString(
                R.string.main__card_view__carsharing_car__finish_ride_in,
                carsharingRideData.car.serviceName
            )

            binding.mainCarsharingCarCardViewOneButton.setOnClickListener {
                goToDeepLink(carsharingRideData.deepLink)
            }

            // Elapsed time counts from startedAt. Without it no timer is set, so the cost block
            // gets a static title without time, chosen the same way as in the timer observer.
            val rideStartDatetime = carsharingRideData.startedAt
            if (rideStartDatetime != null) {
                _carsharingCardViewModel.setTimerValue(rideStartDatetime)
            } else {
                binding.mainCarsharingCarCardViewActiveCostDataLayout.updateTitle(
                    context.getString(
                        if (carsharingRideData.status == CarsharingRideCarStatus.Parking) R.string.main__card_view__carsharing_car__common__offer_view__wait
                        else R.string.main__card_view__carsharing_car__active__status_view__in_ride
                    )
                )
            }
            binding.mainCarsharingCarCardViewActiveCostDataLayout
                .updatePrice(carsharingRideData.summaryInfo?.totalPrice)

            // Parking sets the compact line once from the wait title and total, because the timer
            // observer skips the compact line in Parking.
            if (carsharingRideData.status == CarsharingRideCarStatus.Parking) {
                binding.mainCarsharingCarCardViewShortDataLayout.setupActiveSessionText(
                    context.getString(R.string.main__card_view__carsharing_car__common__offer_view__wait) + " · " + carsharingRideData.summaryInfo?.totalPrice?.rubles?.let {
                        CommonUtils.formatToString(it)
                    } + "\u00A0₽",
                    true
                )
            }
        }
        binding.mainCarsharingCarCardViewActiveStatusDataLayout.setupUI(carsharingRideData)
        updateCardHeight()
        _lastCarsharingStatus = carsharingRideData.status
    }

    /**
     * Booking path, one step per call. It stops early when GPS or account checks fail. With no
     * accepted policy and no policy passed in, it fetches the offer; onOfferConfirmed can call
     * back in with the version and text. A YaPassport service needs a Yandex token first. The two
     * auth flags then choose between service auth, the service profile, or the pay sheet. A null
     * flag matches neither == false check, so it falls through to the pay sheet.
     */
    private fun bookRide(
        carsharingData: CarsharingData,
        policyVersionArg: String? = null,
        policyText: String? = null,
    ) {
        if (checkGPSLocation()) {
            if (isUserAuthAndPhoneSuccess()) {
                if (carsharingData.auth.policy == null && policyVersionArg == null) {
                    _carsharingCardViewModel.getCarsharingOffer(
                        carsharingData.data.service,
                        carsharingData.flags.authType
                    )
                } else {
                    if (carsharingData.flags.authType == AuthCarsharingType.YaPassport &&
                        AuthYandexActivity.getYandexToken(context) == null
                    ) {
                        AuthYandexActivity.startActivity(context)
                        return
                    }
                    // Not yet authorised with the service and no valid auth either: auth is
                    // started according to authType. Birthday and Dummy use the birthday sheet,
                    // YaPassport uses the Yandex screen, and any other type sends a token auth
                    // request directly.
                    if (carsharingData.auth.service == false && carsharingData.auth.valid == false) {
                        when (carsharingData.flags.authType) {
                            AuthCarsharingType.Birthday, AuthCarsharingType.Dummy -> {
                                // The full policy text is stored before the sheet opens, and the
                                // sheet receives PREF_BIG_POLICY_INFO as the preference name.
                                SharedPreferencesManager.setBigPolicyInfo(context, policyText)

                                val offerPolicy = policyVersionArg
                                    ?: carsharingData.auth.policy
                                    ?: String.Empty

                                showCarsharingBirthdayAuthBottomSheet(carsharingData, offerPolicy)
                            }
                            AuthCarsharingType.YaPassport -> {
                                AuthYandexActivity.startActivity(context)
                            }
                            else -> {
                                // Policy version fallback: the argument, then the recorded auth
                                // policy, then the last fetched offer's version, then an empty
                                // string. Without a location string no request is sent.
                                val offerPolicy =
                                    policyVersionArg
                                        ?: carsharingData.auth.policy
                                        ?: _carsharingCardViewModel
                                            .carsharingOfferData.value?.offer?.version
                                        ?: String.Empty

                                getUserStringLocation()?.let { userLocation ->
                                    _carsharingCardViewModel.carsharingTokenAuth(
                                        userLocation,
                                        offerPolicy,
                                        carsharingData.data.service
                                    )
                                }
                            }
                        }
                    } else if (carsharingData.auth.service == false &&
                        carsharingData.auth.valid == true
                    ) {
                        // Valid auth that is not yet linked to the service: the service profile
                        // screen is opened, with false as the third argument.
                        CarsharingRedesignProfileActivity.startActivity(
                            context,
                            carsharingData.data.service,
                            false
                        )
                    } else {
                        if (carsharingData.flags.authType == AuthCarsharingType.YaPassport &&
                            AuthYandexActivity.getYandexToken(context) == null
                        ) {
                            AuthYandexActivity.startActivity(context)
                            return
                        }
                        // Fully authorised: payment selection opens, and the accepted policy
                        // version is carried on so rideCarsharing can send it.
                        showCarsharingPayBottomSheet(policyVersionArg)
                    }
                }
            }
        }
    }

    /**
     * Subscribes to the sheet's result before showing it, and disposes any earlier subscription
     * first so only one is live. Success lets the view model refresh through onResume. Failure
     * shows the error dialog only when the error carries a deep link.
     */
    private fun showCarsharingBirthdayAuthBottomSheet(
        carsharingData: CarsharingData, offerPolicy: String
    ) {
        val carsharingResult = (context as FragmentActivity)
        _carsharingSelectBirthdayResultDisposable?.dispose()
        _carsharingSelectBirthdayResultDisposable =
            CarsharingBirthdayDateSelectionBottomSheetFragment.onResult(
                carsharingResult,
                _requestCodeCarsharingSelectBirthday,
                _bundler
            ).subscribeBy(
                onNext = { result ->
                    if (result.isSuccess) {
                        _carsharingCardViewModel.onResume()
                    } else {
                        result.errorResponse?.let { processCarsharingAuthError(it) }
                    }
                }
            )
        CarsharingBirthdayDateSelectionBottomSheetFragment
            .create(
                _requestCodeCarsharingSelectBirthday,
                carsharingData.data.service,
                offerPolicy,
                PREF_BIG_POLICY_INFO,
                _bundler
            )
            .show((context as FragmentActivity).supportFragmentManager, null)
    }

    /**
     * An error without a deep link is dropped without any message.
     */
    private fun processCarsharingAuthError(errorResponse: ErrorResponse) {
        val errorText = errorResponse.message
        errorResponse.deepLinkParam()?.let { showErrorDialog(it, errorText) }

    }

    /**
     * Listens on the activity's fragment manager for the payment sheet's result, for as long as
     * the activity lives. Booking starts only when both the payment method and the means of
     * payment are present. Without loaded car data the listener is still registered but no sheet
     * is shown.
     */
    private fun showCarsharingPayBottomSheet(policyVersionArg: String?) {
        (context as FragmentActivity).supportFragmentManager.setFragmentResultListener(
            "CARSHARING_PAYMENT",
            context as LifecycleOwner
        ) { _, bundle ->
            val paymentMethod =
                bundle.getSerializable("CARSHARING_PAYMENT_METHOD_EXTRA")
                    as PaymentMethod?
            val meansOfPayment =
                bundle.getString("PARKING_MEANS_OF_PAYMENT_EXTRA")
            if (paymentMethod != null && meansOfPayment != null) {
                rideCarsharing(policyVersionArg, paymentMethod, meansOfPayment)
            }
        }

        _carsharingCardViewModel.carsharingData.value?.let { carsharingDataValue ->
            _carsharingPayBottomSheet = CarsharingPayBottomSheet.create(
                carsharingDataValue,
                _bundler
            )
            _carsharingPayBottomSheet?.show(
                (context as FragmentActivity).supportFragmentManager,
                null
            )
        }
    }

    /**
     * Recomputes the card's heights after the next layout pass, so measuredHeight holds current
     * values. The middle height is the middle view plus the button container, reduced by the
     * expansion fraction times the status bar height. Example: 600 px, fraction 0.5 and a 48 px
     * status bar give 600 - 24 = 576 px.
     */
    private fun updateCardHeight() {
        post {
            setShortViewHeight(binding.shortView.measuredHeight)
            val middleViewHeight = binding.middleView.measuredHeight +
                    binding.mainCarsharingCarCardViewButtonContainer.measuredHeight
            val heightPercent = getCardHeightPercent(middleViewHeight)
            setMiddleViewHeight(
                if (heightPercent > 0)
                    middleViewHeight - (heightPercent * Utils.getStatusBarHeight(context)).toInt()
                else middleViewHeight
            )
            // Reapplies the current state so the behaviour picks up the new peek and middle
            // heights; a card still dragged or settling has no state to reapply.
            if (getBehaviorState() != DefaultBaseCardView.DRAGGING && getBehaviorState() != DefaultBaseCardView.SETTLING) setBehaviorState(getBehaviorState())
            // Bottom padding equal to the button container keeps the last content above the
            // buttons that overlay it.
            binding.mainCarsharingCarCardViewRootLayout.setPadding(
                0, 0, 0, binding.mainCarsharingCarCardViewButtonContainer.measuredHeight
            )
            // Replays the last slide offset so colours, icon alpha and padding match the new
            // heights at once.
            onSlide(lastOffsetValue)
        }
    }

    /**
     * isInvisible rather than isVisible is used for the content, so the blocks keep their size
     * while the shimmer covers them and the card does not jump when loading ends.
     */
    private fun shimmerSetup(startShimmer: Boolean) {
        if (startShimmer) {
            binding.mainCarsharingCarCardViewShimmerLayout.startShimmer()
        } else {
            binding.mainCarsharingCarCardViewShimmerLayout.stopShimmer()
        }
        binding.mainCarsharingCarCardViewShimmerLayout.isVisible = startShimmer
        binding.mainCarsharingCarCardViewMiddleBlock.isInvisible = startShimmer
        binding.mainCarsharingCarCardViewShortDataLayout.isInvisible = startShimmer
        binding.mainCarsharingCarCardViewCommonCarParamsDataLayout.isInvisible = startShimmer
        binding.mainCarsharingCarCardViewDescriptionContainer.isInvisible = startShimmer
        binding.mainCarsharingCarCardViewBottomContainer.isInvisible = startShimmer
    }

    /**
     * Styling takes effect only once the bottom container is at least as tall as the middle part.
     * From there the fraction blends backgrounds and divider toward their expanded colours, fades
     * the expand icon and adds top padding up to the status bar height. Example: a fraction of
     * 0.25 gives alpha 0.75 and 12 px padding for a 48 px status bar.
     */
    override fun onSlide(slideOffset: Float) {
        super.onSlide(slideOffset)
        val containerHeight = getBottomButtonsContainerHeight()
        val middleViewHeight =
            binding.middleView.measuredHeight + binding.mainCarsharingCarCardViewButtonContainer.measuredHeight

        if (containerHeight >= middleViewHeight) {
            // The bottom container is resized to the height the base card reports.
            setBottomButtonsContainerHeight(containerHeight)
            val heightPercent = getCardHeightPercent(middleViewHeight)

            binding.middleView.backgroundTintList =
                ColorStateList.valueOf(
                    CommonUtils.getColorByPercentage(
                        context,
                        R.color.main__card__carsharing__background_color,
                        R.color.main__card__carsharing__background_expand_color,
                        heightPercent
                    )
                )

            binding.mainCarsharingCarCardViewBodyDivider.backgroundTintList =
                ColorStateList.valueOf(
                    CommonUtils.getColorByPercentage(
                        context,
                        R.color.main__card__carsharing__divider_color,
                        R.color.main__card__carsharing__divider_expand_color,
                        heightPercent
                    )
                )

            binding.expandIcon.alpha = 1f - heightPercent

            binding.middleView.setPadding(
                0, (Utils.getStatusBarHeight(context) * heightPercent).toInt(), 0, 0
            )
        }
    }

    /**
     * A session counts as active whenever ride data is non-null, whatever its status. onSlide is
     * posted so the styling runs after the new state has been laid out.
     */
    override fun onChangeState(
        state: Int,
        stateExtraActions: DefaultBaseCardView.OnStateChangedExtraActions
    ) {
        super.onChangeState(state, stateExtraActions)
        val isActiveSession = _carsharingCardViewModel.carsharingRideData.value != null
        binding.mainCarsharingCarCardViewShortDataLayout.onCardStateChange(state, isActiveSession)
        post {
            onSlide(lastOffsetValue)
        }
    }

    /**
     * Writing the modified params back to the view makes it lay out again at the new height.
     */
    private fun setBottomButtonsContainerHeight(height: Int) {
        (binding.mainCarsharingCarCardViewBottomContainer.layoutParams as FrameLayout.LayoutParams).apply {
            this.height = height
            binding.mainCarsharingCarCardViewBottomContainer.layoutParams = this
        }
    }

    /**
     * A guest is sent to sign in and a user without a verified phone to add one, each under its
     * own request code. Either way false is returned, so bookRide stops and the user has to start
     * booking again.
     */
    private fun isUserAuthAndPhoneSuccess(): Boolean {
        val isGuest = (context.applicationContext as MGPApplication).userIsGuestOrNotExist()
        if (isGuest) {
            AuthActivity.showAuth(
                context as AppCompatActivity,
                ActivityRequestHandler.RC_CARSHARING_AUTH,
                R.string.enter_the_profile,
                R.string.auth_main_description
            )
            return false
        }
        val phoneIsVerified = (context.applicationContext as MGPApplication).userPhoneIsVerified()
        if (!phoneIsVerified) {
            AuthActivity.showAuthPhoneAdd(
                context as AppCompatActivity,
                ActivityRequestHandler.RC_CARSHARING_ADD_PHONE,
                R.string.add_phone_number,
                R.string.main__card__carsharing__auth__add_phone_description
            )
            return false
        }
        return true
    }

    /**
     * Confirming accepts the offer; tapping the description opens the full offer text instead.
     */
    private fun showOfferDialog(offersData: CarsharingOffer) {
        DialogBuilder(context).showDialog(
            null,
            context.getString(
                R.string.main__card__carsharing__card__alert__offer_description,
                _carsharingCardViewModel.carsharingData.value?.data?.serviceName
            ),
            context.getString(R.string.main__card__carsharing__card__alert__offer_button_positive),
            context.getString(R.string.version_dialog_cancel),
            true,
            object : DialogBuilder.ButtonDialogClickListener {
                override fun onConfirmClick() {
                    onOfferConfirmed(offersData)
                }

                override fun onDescriptionClick() {
                    OffersAgreementActivity.newInstance(
                        context, offersData.offer.content, context.getString(
                            R.string.main__card__carsharing__card__offer__title
                        )
                    )
                }
            }
        )
    }

    /**
     * Book goes straight to the ride request with the accepted version and the chosen payment.
     * OpenPaymentSelection goes back into bookRide with the version and text. Because the version
     * is now passed in, bookRide skips fetching the offer and moves on to auth or payment.
     */
    private fun onOfferConfirmed(offersData: CarsharingOffer) {
        when (offersData.afterAcceptAction) {
            is CarsharingOffer.AfterAcceptAction.Book -> rideCarsharing(
                offersData.offer.version,
                offersData.afterAcceptAction.paymentMethod,
                offersData.afterAcceptAction.meansOfPayment,
            )

            is CarsharingOffer.AfterAcceptAction.OpenPaymentSelection -> {
                _carsharingCardViewModel.carsharingData.value?.let { carsharingDataValue ->
                    bookRide(carsharingDataValue, offersData.offer.version, offersData.offer.content)
                }
            }
        }
    }

    /**
     * The server's message is used when present, otherwise a generic cancel question.
     */
    private fun showRideCancelDialog(cancelMessage: String?) {
        DialogBuilder(context).showDialog(
            null,
            cancelMessage ?: context.getString(R.string.scooter_booking_want_to_cancel),
            context.getString(R.string.vote_btn_yes),
            context.getString(R.string.pass_no).uppercaseFirstChar(), true,
            CarsharingCardViewRideCancelDialogListener(Ref.BooleanRef(), this))
    }

    /**
     * Needs both enabled location services and a known current location; otherwise the carsharing
     * GPS alert is shown and false is returned.
     */
    private fun checkGPSLocation(): Boolean {
        if (!CommonUtils.isLocationEnabled(context) || getUserStringLocation() == null) {
            AlertGpsDialogHelper.showGpsIsDisabledCarsharing(
                context = context,
                titleId = R.string.main__card__carsharing__card__alert__gps_title,
                messageId = R.string.main__card__carsharing__card__alert__gps_description,
                positiveButtonId = R.string.main__card__carsharing__card__alert__gps_positive_button,
                negativeButtonId = R.string.main__card__carsharing__card__alert__gps_negative_button
            )
            return false
        } else
            return true
    }

    /**
     * The current location as a string, taken from the application; null when no location is
     * known.
     */
    fun getUserStringLocation(): String? {
        return (context.applicationContext as MGPApplication).getCurrentLocationString()
    }

    /**
     * Sends the ride request with the current location, which can be null, and the rent provider
     * so the new rent can be tracked.
     */
    private fun rideCarsharing(
        policyVersion: String? = null,
        paymentMethod: PaymentMethod,
        meansOfPayment: String
    ) {
        _carsharingCardViewModel.setCarsharingRide(
            policyVersion,
            getUserStringLocation(),
            paymentMethod,
            meansOfPayment,
            _activeRentProvider
        )
    }

    /**
     * Opens a service deep link in a new task. A blank link, or no app that can handle it, shows
     * the generic error toast instead.
     */
    private fun goToDeepLink(link: String) {
        if (link.isNotBlank()) {
            val intent = Intent(Intent.ACTION_VIEW).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.data = Uri.parse(link)
            try {
                (context as Activity).startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(context, R.string.error_occurred, Toast.LENGTH_SHORT).show()
            }
        } else {
            Toast.makeText(context, R.string.error_occurred, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Offers to fix the error in the service's app through the deep link; an empty message falls
     * back to the generic error text.
     */
    private fun showErrorDialog(deeplink: String, message: String?) {
        DialogBuilder(context).showVerticalButtonDialog(
            null, if (message.isNullOrEmpty()) context.getString(R.string.error_occurred) else message, context.getString(R.string.main__card_view__carsharing_car__go_to_app), context.getString(
                R.string.main__card__carsharing__card__alert__gps_negative_button
            ), true, object : DialogBuilder.ButtonDialogClickListener {
                override fun onConfirmClick() {
                    goToDeepLink(deeplink)
                }
            })
    }

    /**
     * Undoes what init and initCardView set up: the car marker is destroyed, the token listener
     * and rent item observers are removed, and the view model is released and detached from the
     * lifecycle. The user location marker is shown again and any pending birthday result
     * subscription is disposed.
     */
    override fun dispose(container: ViewGroup?, disposeExtraAction: (() -> Unit)?) {
        super.dispose(container, disposeExtraAction)
        _carsharingCarMarkerHelper.destroyCarMarker()
        context.getSharedPreferences(
            "GarratraPreferences", Context.MODE_PRIVATE
        ).unregisterOnSharedPreferenceChangeListener(_preferenceListener)
        _activeRentProvider.carsharingRideItems.removeObservers(context as LifecycleOwner)
        _carsharingCardViewModel.disposeCard()
        lifecycleOwner.lifecycle.removeObserver(_carsharingCardViewModel)
        _carsharingCarMarkerHelper.visibilityUserLocation(true)
        _carsharingSelectBirthdayResultDisposable?.dispose()
    }
}
