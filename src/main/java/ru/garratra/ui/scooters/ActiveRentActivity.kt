/*
 * Shows a floating list of the user's ongoing rentals and sessions (bike, microtransit, charging,
 * scooter, parking, carsharing, taxi, planned route) as tappable rows and reports the tapped one
 * back to the caller. newInstance starts it for a result; onCreate closes at once when the
 * provider reports nothing active, otherwise setObserve subscribes to each provider stream, seeds
 * the shared activeSessionList map and asks the provider to refresh. Every stream update writes
 * its slot in the map and calls updateSession, which empties the container and redraws every row
 * from the whole map. Most rows close the activity with a result Intent whose extras use the
 * companion keys; a few instead open a card or another screen, or post an event.
 */
package ru.garratra.ui.scooters

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import kotlinx.collections.immutable.PersistentList
import org.greenrobot.eventbus.EventBus
import org.kodein.di.instance
import ru.garratra.BaseActivity
import ru.garratra.R
import ru.garratra.base.active_rent.ActiveRentProvider
import ru.garratra.base.data.model.active_rent.BikeLastRental
import ru.garratra.base.data.model.active_rent.BikeRental
import ru.garratra.base.data.model.active_rent.MicrotransitTrip
import ru.garratra.base.data.model.active_rent.carsharing.CarsharingRideItem
import ru.garratra.base.data.model.active_rent.on_way.OnWayRoutesResults
import ru.garratra.base.data.model.electric_station.ElectricStationSession
import ru.garratra.base.data.model.universal_scooter.ScooterSessionData
import ru.garratra.base.data.model.yandex_taxi.TaxiOrderStatus
import ru.garratra.base.data.model.yandex_taxi.YandexActiveSessionDataToLastUpdateTimestampStruct
import ru.garratra.base.utils.format.NumberFormatter
import ru.garratra.card.view.eventbus.CarsharingActiveSessionEvent
import ru.garratra.card.view.metro.helpers.TimeHelper
import ru.garratra.core.launchUI
import ru.garratra.core.Space
import ru.garratra.core.Empty
import ru.garratra.core__android.BindingUtils
import ru.garratra.data.parking.ParkingActiveSession
import ru.garratra.data.parking.ParkingPayStatus
import ru.garratra.data.parking.ParkingStatus
import ru.garratra.databinding.ActivityActiveRentsLayoutBinding
import ru.garratra.databinding.ViewActiveRentItemBinding
import ru.garratra.databinding.ViewScooterBookingButtonBinding
import ru.garratra.main.helpers.ActivityRequestHandler
import ru.garratra.microtransit.MicrotransitActivity
import ru.garratra.ui.parking.ParkingUtils
import ru.garratra.ui.yandex_taxi.data.repository.YandexTaxiRepository
import ru.garratra.utils.Analytics
import ru.garratra.utils.DateUtils
import ru.garratra.utils.DisplayUtils
import ru.garratra.utils.MapHelpersKit
import ru.garratra.utils.ServerTimeHelper
import ru.garratra.utils.Utils
import timber.log.Timber
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

class ActiveRentActivity : BaseActivity() {

    companion object {
        /**
         * Extra key under which newInstance stores the caller's bottom margin.
         */
        private const val BOTTOM_MARGIN = "bottom_margin"

        /**
         * Result extra keys read by the activity that started this one; each click handler puts
         * only the keys for its own session kind.
         */
        const val ACTIVE_BIKE = "active_bike"
        const val ACTIVE_ELECTRIC_SESSION = "active_electric_session"
        const val ACTIVE_ELECTRIC_SESSION_TYPE = "active_electric_session_type"
        const val ACTIVE_SCOOTER = "active_scooter"
        const val ACTIVE_SCOOTER_SESSION_TYPE = "active_scooter_session_type"

        /**
         * Keys for a route row's result; the depart-time string carries the exact text shown on
         * that row.
         */
        const val ACTIVE_ON_WAY_ROUTE_ID = "ACTIVE_ON_WAY_ROUTE_ID"
        const val ACTIVE_ON_WAY_ROUTE_STATUS = "ACTIVE_ON_WAY_ROUTE_STATUS"
        const val ACTIVE_ON_WAY_ROUTE_TIME = "ACTIVE_ON_WAY_ROUTE_TIME"
        const val ACTIVE_ON_WAY_DEPART_TIME_STRING = "ACTIVE_ON_WAY_DEPART_TIME_STRING"
        const val ACTIVE_ON_WAY_STOP_REMINDER = "ACTIVE_ON_WAY_STOP_REMINDER"
        const val ACTIVE_ON_WAY_DEPART_TIME = "ACTIVE_ON_WAY_DEPART_TIME"

        const val ACTIVE_YANDEX_TAXI_SESSION_TYPE = "active_yandex_taxi_session_type"

        const val RC_SHOW_SCOOTER_FROM_PROFILE = 144888;

        /**
         * Process-wide flag kept in the companion object; only newInstance sets it true and
         * onDestroy sets it false.
         */
        var isVisibleActivity: Boolean = false

        /**
         * Starts the screen for a result under RC_ACTIVE_RENTS_SHOW_CARD, so the caller receives
         * the extras set by the row handlers; the fade pair matches the one applied in finish.
         */
        fun newInstance(context: AppCompatActivity, marginBottom: Int) {
            val intent = Intent(context, ActiveRentActivity::class.java).apply {
                putExtra(BOTTOM_MARGIN, marginBottom)
            }
            context.startActivityForResult(intent, ActivityRequestHandler.RC_ACTIVE_RENTS_SHOW_CARD)
            context.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
            isVisibleActivity = true
        }
    }

    /**
     * Inflated in onCreate; updateSession and the row builders add their views to its
     * activeRentContainer.
     */
    private lateinit var binding: ActivityActiveRentsLayoutBinding

    /**
     * Kodein's instance() delegate resolves lazily, on first access rather than at construction.
     */
    private val _yandexTaxiRepository: YandexTaxiRepository by instance()

    private val _activeRentProvider: ActiveRentProvider by instance()

    /**
     * Latest value per session kind, stored untyped and cast back by each update method, so a null
     * or wrongly typed value just yields no rows. mutableMapOf is a LinkedHashMap, so iteration
     * follows key insertion order.
     */
    val activeSessionList = mutableMapOf<SessionType, Any?>()

    /**
     * Declaration order is display order: init inserts the keys in this order and updateSession
     * walks them the same way, so a running bike ride row always comes before any parking row.
     */
    enum class SessionType {
        BIKE_ACTIVE_SESSION,
        BIKE_LAST_SESSION,
        MICROTRANSIT_SESSION,
        ELECTRIC_SESSION,
        SCOOTER_SESSION,
        PARKING_SESSION,
        CARSHARING_SESSION,
        YANDEX_TAXI_SESSION,
        ON_WAY_SESSION
    }

    /**
     * Pre-filling every key fixes the map's iteration order before any observer writes; later
     * assignments replace values without moving keys.
     */
    init {
        SessionType.values().forEach { type ->
            activeSessionList[type] = null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate and before the content view is set.
        DisplayUtils.setTransparentStatusBar(window)

        super.onCreate(savedInstanceState)
        binding = ActivityActiveRentsLayoutBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        // Synchronous checks of the provider's cached state; they decide only whether the screen
        // opens at all, not what it shows.
        val activeBikeSession = _activeRentProvider.isActiveBikeRent()
        val activeMicrotransitSession = _activeRentProvider.isActiveMicrotransitRent()
        val activeScooterSession = _activeRentProvider.isActiveScooterRide() > 0
        val parkingActiveSession = (_activeRentProvider.parkingActiveSession.value?.size ?: 0) > 0
        val electricActiveSession = _activeRentProvider.isActiveElectricStationSession()
        val isActiveYandexTaxiRide = _activeRentProvider.isActiveYandexTaxiRide() > 0
        val isActiveOnWayRoute = (_activeRentProvider.onWayActiveRoutes.value?.size ?: 0) > 0

        val isActiveCarsharing = _activeRentProvider.isActiveCarsharingRide() > 0

        // With nothing active the screen closes and returns before any observer or click listener
        // is registered, so no result is set.
        if (!activeBikeSession && !activeMicrotransitSession && !activeScooterSession && !parkingActiveSession && !electricActiveSession && !isActiveCarsharing && !isActiveYandexTaxiRide && !isActiveOnWayRoute) {
            finish()
            return
        }

        setObserve()

        // Tapping the close cross or the dimmed background closes without setResult, so the caller
        // gets RESULT_CANCELED.
        arrayOf<View>(binding.crossButton, binding.fragmentBackground).forEach {
            it.setOnClickListener {
                finish()
            }
        }
    }

    /**
     * Each observer stores the new value in its slot and redraws the whole list, so the order in
     * which updates arrive never changes the order of rows.
     */
    private fun setObserve() {
        _activeRentProvider.bikeLastRentalData.observe(this) {
            activeSessionList[SessionType.BIKE_LAST_SESSION] = it
            updateSession()
        }
        _activeRentProvider.bikeRentalData.observe(this) {
            activeSessionList[SessionType.BIKE_ACTIVE_SESSION] = it
            updateSession()
        }
        // Charging sessions come from a Flow rather than LiveData; the coroutine runs in
        // lifecycleScope, which cancels it when the activity is destroyed.
        lifecycleScope.launchUI {
            _activeRentProvider.electricStationSession.collect {
                activeSessionList[SessionType.ELECTRIC_SESSION] = it
                updateSession()
            }
        }
        _activeRentProvider.microtransitTrip.observe(this) {
            activeSessionList[SessionType.MICROTRANSIT_SESSION] = it
            updateSession()
        }
        _activeRentProvider.parkingActiveSession.observe(this) {
            activeSessionList[SessionType.PARKING_SESSION] = it
            updateSession()
        }
        _activeRentProvider.scooterSessionItems.observe(this) {
            activeSessionList[SessionType.SCOOTER_SESSION] = it
            updateSession()
        }
        _activeRentProvider.onWayActiveRoutes.observe(this) {
            activeSessionList[SessionType.ON_WAY_SESSION] = it
            updateSession()
        }
        _activeRentProvider.carsharingRideItems.observe(this) {
            activeSessionList[SessionType.CARSHARING_SESSION] = it
            updateSession()
        }

        _activeRentProvider.yandexTaxiRideItemsStruct.observe(this) {
            activeSessionList[SessionType.YANDEX_TAXI_SESSION] = it
            updateSession()
        }

        _activeRentProvider.onWayActiveRoutes.observe(this) {
            activeSessionList[SessionType.ON_WAY_SESSION] = it
            updateSession()
        }

        // LiveData delivers to a new observer only once the owner is started, so these direct
        // reads let the updateSession call below draw something right away in onCreate.
        activeSessionList[SessionType.BIKE_LAST_SESSION] = _activeRentProvider.bikeLastRentalData.value
        activeSessionList[SessionType.BIKE_ACTIVE_SESSION] = _activeRentProvider.bikeRentalData.value
        activeSessionList[SessionType.MICROTRANSIT_SESSION] = _activeRentProvider.microtransitTrip.value
        // The charging slot is filled from the provider's cached current session rather than from
        // the flow collected above.
        activeSessionList[SessionType.ELECTRIC_SESSION] = _activeRentProvider.currentElectricStationSessionValue
        activeSessionList[SessionType.SCOOTER_SESSION] = _activeRentProvider.scooterSessionItems.value
        activeSessionList[SessionType.PARKING_SESSION] = _activeRentProvider.parkingActiveSession.value
        activeSessionList[SessionType.ON_WAY_SESSION] = _activeRentProvider.onWayActiveRoutes.value
        activeSessionList[SessionType.CARSHARING_SESSION] = _activeRentProvider.carsharingRideItems.value


        // Asks the provider to refresh these four kinds; whatever it then publishes arrives
        // through the observers above and triggers another redraw.
        _activeRentProvider.checkBikeActiveRent()
        _activeRentProvider.checkMicrotransitTrip()
        _activeRentProvider.checkOnWayActiveSessions()
        _activeRentProvider.checkCarsharingRide()

        // First draw, from the values seeded above.
        updateSession()
    }

    /**
     * Rebuilds from scratch: all rows are removed, then each session kind appends its rows in enum
     * order. Rows are recreated on every update, so a progress bar shown by an earlier tap does
     * not survive a redraw.
     */
    fun updateSession() {
        binding.activeRentContainer.removeAllViews()
        activeSessionList.keys.forEach { sessionType ->
            when (sessionType) {
                SessionType.BIKE_ACTIVE_SESSION -> updateBikeActiveSession()
                SessionType.BIKE_LAST_SESSION -> updateBikeLastSession()
                SessionType.ELECTRIC_SESSION -> updateElectricSession()
                SessionType.PARKING_SESSION -> updateParkingSession()
                SessionType.MICROTRANSIT_SESSION -> updateMicrotransitSession()
                SessionType.SCOOTER_SESSION -> updateScooterSessions()
                SessionType.CARSHARING_SESSION -> updateCarsharingSession()
                SessionType.YANDEX_TAXI_SESSION -> updateYandexTaxiSession()
                SessionType.ON_WAY_SESSION -> updateOnWaySessions()
            }
        }
    }

    private fun updateBikeActiveSession() {
        val bikeRental = activeSessionList[SessionType.BIKE_ACTIVE_SESSION] as? BikeRental

        bikeRental?.let {
            // departure_at is in Unix seconds; elapsed seconds = (now in ms − departure_at × 1000)
            // / 1000, e.g. departure_at 1,000 and now 1,600,000 ms give 600 seconds for TimeHelper
            // to format.
            val startTime = (it.departure_at ?: 0).toLong()
            val startDate = Date(startTime * 1000L)
            val currentTime = Calendar.getInstance().timeInMillis
            val seconds = (currentTime - startDate.time) / 1000
            val timeString = TimeHelper.timeIntToString(this, seconds.toInt())
            addActiveButton(
                tag = "BIKE_ACTIVE_SESSION ${it.bike_id}",
                iconResource = R.drawable.ic_icon_bike,
                text = "${getString(R.string.ride)} $timeString",
                visibleAttentionIcon = false,
                visibleProgress = false,
                clickAction = {
                    setResult(Activity.RESULT_OK, Intent().putExtra(ACTIVE_BIKE, true))
                    finish()
                }
            )
        }
    }

    /**
     * Drawn with the attention icon but returns the same ACTIVE_BIKE result as a running ride, so
     * the caller cannot tell the two apart from the extras.
     */
    private fun updateBikeLastSession() {
        val bikeLastRental = activeSessionList[SessionType.BIKE_LAST_SESSION] as? BikeLastRental

        bikeLastRental?.let {
            addActiveButton(
                tag = "BIKE_LAST_SESSION ${it.bike_id}",
                iconResource = R.drawable.ic_icon_bike,
                text = getString(R.string.velobike_user_ride_stop_title),
                visibleAttentionIcon = true,
                visibleProgress = false,
                clickAction = {
                    setResult(Activity.RESULT_OK, Intent().putExtra(ACTIVE_BIKE, true))
                    finish()
                }
            )
        }
    }

    private fun updateElectricSession() {
        val electricSession = activeSessionList[SessionType.ELECTRIC_SESSION] as? ElectricStationSession
        // These defaults of 0 only matter for a null session, and then the let below is skipped
        // anyway.
        val timeRemaining = electricSession?.secondsRemain ?: 0
        val duration = electricSession?.duration ?: 0

        electricSession?.let {
            // The first true flag wins, so an ended or stopped charge reads as completed even if
            // later flags are also set; with no flag set the row is still added, with empty text.
            val text = when {
                electricSession.isChargeEnded || electricSession.isChargeStopped ->
                    getString(R.string.echarger_charging_completed)
                electricSession.isReserveEnded -> getString(R.string.echarger_booking_is_over)
                // Remaining reservation time arrives in seconds and is scaled to milliseconds for
                // the formatter, e.g. 5,400 seconds becomes 5,400,000 ms.
                electricSession.isReserved -> {
                    "${getString(R.string.echarger_reservation_remain)}${String.Space}${NumberFormatter.formatDurationHoursAndMinutes(this, timeRemaining * 1000L)}"
                }
                electricSession.isWaitingConnect -> getString(R.string.echarger_station_waiting_connect)
                electricSession.isAccepted -> getString(R.string.echarger_station_activate)
                // While charging, the elapsed duration in seconds is likewise scaled to
                // milliseconds, using the digits-only formatter.
                electricSession.isPending -> {
                    "${getString(R.string.echarger_charging)}${String.Space}${NumberFormatter.formatDurationHoursAndMinutesNumbers(duration * 1000L)}"
                }
                else -> String.Empty
            }

            // The attention icon follows isChargeEnded only; a stopped charge shows the completed
            // text without it.
            addActiveButton(
                tag = "ELECTRIC_SESSION ${electricSession.connectorId}",
                iconResource = electricSession.imageForProfile,
                text = text,
                visibleAttentionIcon = electricSession.isChargeEnded,
                visibleProgress = false,
                clickAction = {
                    Analytics.reportEvent("tap_indicator_ezs")
                    Intent().let {
                        // The caller gets the station id and session type, not the connector id
                        // used in the row tag.
                        it.putExtra(ACTIVE_ELECTRIC_SESSION, electricSession.stationId)
                        it.putExtra(ACTIVE_ELECTRIC_SESSION_TYPE, electricSession.type)
                        setResult(Activity.RESULT_OK, it)
                        finish()
                    }
                }
            )
        }
    }

    /**
     * One row per parking session; the cast is unchecked, so at runtime only the outer ArrayList
     * type is verified, not the element type.
     */
    private fun updateParkingSession() {
        val parkingActiveSession =
            activeSessionList[SessionType.PARKING_SESSION] as? ArrayList<ParkingActiveSession>

        parkingActiveSession?.forEach { session ->
            when (session.line?.parkingType) {
                // Ticket parking shows its end time as HH:mm; finishedAt is in seconds and is
                // multiplied by 1000 for Date, and SimpleDateFormat uses the device's default
                // locale and time zone.
                ParkingPayStatus.TICKET -> {
                    val pattern = "HH:mm"
                    val dateFormat = SimpleDateFormat(pattern)
                    val dateString = dateFormat.format(Date((session.finishedAt ?: 0) * 1000))

                    // Ticket rows get an empty click action, so tapping one neither closes the
                    // screen nor sets a result.
                    addActiveButton(
                        tag = "parkingActiveSession ${session.id}",
                        iconResource = R.drawable.ic_icon_active_parking_ticket,
                        text = getString(R.string.parking_ticket_active_session, dateString),
                        visibleAttentionIcon = false,
                        visibleProgress = false,
                        clickAction = {}
                    )
                }
                else -> {
                    // For other parking types a finished session swaps in the attention drawable
                    // as the main icon and shows the completed text; either text embeds the car
                    // number formatted by ParkingUtils.
                    addActiveButton(
                        tag = "parkingActiveSession ${session.id}",
                        iconResource = if (session.status == ParkingStatus.finished) R.drawable.ic_icon_20_x_20_attention else R.drawable.ic_icon_parking,
                        text = getString(
                            if (session.status == ParkingStatus.finished) R.string.parking_completed_parking
                            else R.string.parking_history_change_number,
                            ParkingUtils.convertNumberToFormat(session.car)
                        ),
                        visibleAttentionIcon = false,
                        visibleProgress = false,
                        clickAction = {
                            MapHelpersKit.getCardManager().showActiveParkingCard(session).also {
                                // A finished session is marked viewed only when the user taps it,
                                // after its card has been requested.
                                if (session.status == ParkingStatus.finished) {
                                    ParkingUtils.parkingMarkViewed(this, arrayListOf(session.id))
                                }
                                // Closes without setResult, so the caller sees a cancelled result
                                // even though a card was shown.
                                finish()
                            }
                        }
                    )
                }
            }
        }
    }

    private fun updateMicrotransitSession() {
        val microtransitTrip = activeSessionList[SessionType.MICROTRANSIT_SESSION] as? MicrotransitTrip

        microtransitTrip?.let {
            // With no status or no string id this return leaves updateMicrotransitSession itself,
            // since let is inline, so no row is added.
            val stringId = it.status?.stringId ?: return
            // Tapping opens the microtransit screen directly instead of returning a result.
            addActiveButton(
                tag = "MICROTRANSIT_SESSION ${it.id}",
                iconResource = R.drawable.ic_icon_bus_active,
                text = getString(stringId),
                visibleAttentionIcon = false,
                visibleProgress = false,
                clickAction = {
                    MicrotransitActivity.newInstanceToTransit(this)
                    finish()
                }
            )
        }
    }

    private fun updateCarsharingSession() {
        // as? checks the PersistentList interface, so a list of any other kind from the provider
        // yields null and no carsharing rows.
        val carsharingRides = activeSessionList[SessionType.CARSHARING_SESSION] as? PersistentList<CarsharingRideItem>

        carsharingRides?.forEach { item ->
            val serviceIcon = item.ride.car.serviceIcon
            // A non-null serviceIcon URL replaces the generic carsharing drawable. On tap the
            // ride's car has its offer list replaced by the ride's single offer before the ride is
            // posted on the default EventBus, so subscribers see the car with exactly that offer.
            addActiveButton(
                tag = "CARSHARING_SESSION ${item.ride.rideId}",
                iconResource = R.drawable.ic_carsharing_session,
                text = "${item.ride.car.number} ${getString(item.ride.status.statusNameId)}",
                visibleAttentionIcon = false,
                visibleProgress = false,
                clickAction = {
                    item.ride.car.offer = listOf(item.ride.offer)
                    EventBus.getDefault().post(
                        CarsharingActiveSessionEvent(
                            rideData = item.ride
                        )
                    )
                    finish()
                },
                iconFromUrl = serviceIcon
            )
        }
    }

    private fun updateYandexTaxiSession() {
        // The struct wraps the session list; a null struct or a null list draws nothing.
        val yandexTaxiRides = activeSessionList[SessionType.YANDEX_TAXI_SESSION] as? YandexActiveSessionDataToLastUpdateTimestampStruct

        yandexTaxiRides?.yandexTaxiSessionDataList?.forEach { item ->
            var statusMessage = item.getTextMessageToDisplayInCurrentStatus(this)
            var text = statusMessage.headerText
            val extraInfoText = statusMessage.extraInfoText

            // Extra info goes on a second line only when the status asks for it and the text holds
            // something other than whitespace.
            if (statusMessage.showExtraInfoFlag && !extraInfoText.isNullOrEmpty() && !extraInfoText.isBlank())
                text = "$text\n$extraInfoText"
            // On tap, the activity's own launch Intent, with every extra it arrived with, is
            // reused as the result and gains the taxi flag.
            addActiveButton(
                tag = "YANDEX_TAXI_SESSION ${item.id}",
                iconResource = R.drawable.ic_yandex_taxi_session,
                text = text,
                visibleAttentionIcon = false,
                visibleProgress = false,
                clickAction = {
                    Analytics.reportEvent("taxi_map_session")
                    val taxiStatus = TaxiOrderStatus.getStatusTypeByName(item.status)
                    when (taxiStatus) {
                        // Completed and cancelled orders are marked viewed in the background; the
                        // else branch only evaluates the status and does nothing.
                        TaxiOrderStatus.complete,
                        TaxiOrderStatus.cancelled -> {
                            markTaxiSessionViewed(item.id)
                        }
                        else ->  taxiStatus
                    }

                    intent.putExtra(ACTIVE_YANDEX_TAXI_SESSION_TYPE, true)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            )
        }
    }

    /**
     * Only BOOKING and RENT entries get a row; any other type is skipped.
     */
    private fun updateScooterSessions() {
        val scooterSession = activeSessionList[SessionType.SCOOTER_SESSION] as? ArrayList<ScooterSessionData>

        scooterSession?.forEach { session ->
            when (session.type) {
                ScooterSessionData.SessionType.BOOKING -> initScooterBookingSessionButton(session)
                ScooterSessionData.SessionType.RENT -> initScooterRentSessionButton(session)
                else -> Unit
            }
        }
    }

    /**
     * Finds a row already drawn for this scooter id or creates one; either way the label is then
     * refreshed from the first indicator.
     */
    private fun initScooterBookingSessionButton(session: ScooterSessionData) {
        // Because updateSession empties the container first, a match here can only come from an
        // earlier entry with the same id in this same list.
        val scooterButton =
            binding.activeRentContainer.findViewWithTag<LinearLayout>("scooterButton ${session.id}")
        val scooterButtonBinding = if (scooterButton == null) {
            val scooterBinding = BindingUtils.createBinding<ViewScooterBookingButtonBinding>(this, ViewScooterBookingButtonBinding::inflate)
            scooterBinding.root.tag = "scooterButton ${session.id}"

            // Glide bound to the application context is not cancelled when this activity is
            // destroyed.
            Glide
                .with(applicationContext)
                .load(session.logo)
                .into(scooterBinding.scooterCompanyLogoImageView)

            val lp =
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            // Adds the 12 dp top gap when any visible row already exists, whereas addActiveButton
            // checks childCount; the two agree unless a row is hidden.
            binding.activeRentContainer.children.firstOrNull { it.isVisible }?.let {
                lp.setMargins(0, Utils.dp2px(resources, 12f).toInt(), 0, 0)
            }
            scooterBinding.root.layoutParams = lp
            binding.activeRentContainer.addView(scooterBinding.root)

            scooterBinding.root.setOnClickListener {
                // Shows this row's progress bar, then returns the scooter id and session type to
                // the caller.
                scooterBinding.showScooterRentButtonProgressBar.visibility = View.VISIBLE
                Intent().let {
                    it.putExtra(ACTIVE_SCOOTER, session.id)
                    it.putExtra(ACTIVE_SCOOTER_SESSION_TYPE, session.type)
                    setResult(Activity.RESULT_OK, it)
                    finish()
                }
            }

            scooterBinding
        } else {
            // An existing row is rebound only so its text can be updated; its click listener and
            // logo stay from when it was created.
            ViewScooterBookingButtonBinding.bind(scooterButton)
        }

        // With no indicators the label is set to null, which a TextView shows as empty.
        scooterButtonBinding.scooterRentView.text = session.indicators.firstOrNull()?.text
    }

    /**
     * Builds exactly as the booking row does, with the same tag prefix, so a booking and a rent
     * with the same id in one list share a single row.
     */
    private fun initScooterRentSessionButton(session: ScooterSessionData) {
        val scooterButton =
            binding.activeRentContainer.findViewWithTag<LinearLayout>("scooterButton ${session.id}")
        val scooterButtonBinding = if (scooterButton == null) {
            val scooterBinding = BindingUtils.createBinding<ViewScooterBookingButtonBinding>(this, ViewScooterBookingButtonBinding::inflate)
            scooterBinding.root.tag = "scooterButton ${session.id}"

            Glide
                .with(applicationContext)
                .load(session.logo)
                .into(scooterBinding.scooterCompanyLogoImageView)

            val lp =
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            binding.activeRentContainer.children.firstOrNull { it.isVisible }?.let {
                lp.setMargins(0, Utils.dp2px(resources, 12f).toInt(), 0, 0)
            }
            scooterBinding.root.layoutParams = lp
            binding.activeRentContainer.addView(scooterBinding.root)

            scooterBinding.root.setOnClickListener {
                scooterBinding.showScooterRentButtonProgressBar.visibility = View.VISIBLE
                Intent().let {
                    it.putExtra(ACTIVE_SCOOTER, session.id)
                    it.putExtra(ACTIVE_SCOOTER_SESSION_TYPE, session.type)
                    setResult(Activity.RESULT_OK, it)
                    finish()
                }
            }

            scooterBinding
        } else {
            ViewScooterBookingButtonBinding.bind(scooterButton)
        }

        scooterButtonBinding.scooterRentView.text = session.indicators.firstOrNull()?.text
    }

    private fun updateOnWaySessions() {
        val onWayActiveSessions =
            activeSessionList[SessionType.ON_WAY_SESSION] as? ArrayList<OnWayRoutesResults.Result>

        // One row per route, with text chosen by its state.
        onWayActiveSessions?.forEach { session ->
            var text: String = getString(session.state.stringId)
            when (session.state) {
                // In progress: the state label followed by session.time formatted by TimeHelper.
                OnWayRoutesResults.Result.RouteStateType.inProgress -> {
                    val routeTime = TimeHelper.timeIntToString(this, session.time)
                    text = "$text ${routeTime}"
                }

                OnWayRoutesResults.Result.RouteStateType.plannedSoon,
                OnWayRoutesResults.Result.RouteStateType.planned -> {
                    // Planned routes count down to departAt, which is in seconds, while the server
                    // timestamp is treated as milliseconds. E.g. departAt 1,000,000 gives
                    // 1,000,000,000 ms; with server time 999,850,000 the gap is 150,000 ms, so 150
                    // seconds remain and 2 minutes are passed on. Minutes truncate, so a 30-second
                    // gap passes 0; at zero or below, the time-to-exit text replaces the state
                    // label entirely.
                    val currentTime = ServerTimeHelper.getServerTimestamp()
                    val resultDepartTime = session.departAt * 1000
                    val resultDepartTimeInMinutes =
                        TimeUnit.MILLISECONDS.toMinutes(resultDepartTime - currentTime)
                    val remainTimeInMillis = resultDepartTime - currentTime
                    val timeRemaining = TimeUnit.MILLISECONDS.toSeconds(remainTimeInMillis)
                    text = if (timeRemaining > 0) {
                        "${getString(R.string.on_way_route_card_exit_time_title)} " +
                            DateUtils.timeMinToString(
                                this,
                                resultDepartTimeInMinutes.toInt()
                            )
                    } else
                        getString(R.string.time_to_exit)

                }
                else -> {}
            }

            // The result carries the state by enum name and the exact text drawn, so the caller
            // can reuse the wording; departAt goes back unscaled, in seconds.
            addActiveButton(
                tag = "onWaySession ${session.id}",
                iconResource = R.drawable.ic_active_route,
                text = text,
                visibleAttentionIcon = false,
                visibleProgress = false,
                clickAction = {
                    Intent().let {
                        it.putExtra(ACTIVE_ON_WAY_ROUTE_ID, session.id)
                        it.putExtra(ACTIVE_ON_WAY_ROUTE_STATUS, session.state.name)
                        it.putExtra(ACTIVE_ON_WAY_ROUTE_TIME, session.time)
                        it.putExtra(ACTIVE_ON_WAY_DEPART_TIME_STRING, text)
                        it.putExtra(ACTIVE_ON_WAY_STOP_REMINDER, session.notifications.stopExitReminder)
                        it.putExtra(ACTIVE_ON_WAY_DEPART_TIME, session.departAt)
                        setResult(Activity.RESULT_OK, it)
                        finish()
                    }
                }
            )
        }
    }

    /**
     * Builds one generic row and appends it to the container, so the order of calls fixes the
     * order of rows.
     */
    private fun addActiveButton(
        tag: String,
        iconResource: Int,
        text: String,
        visibleAttentionIcon: Boolean,
        visibleProgress: Boolean,
        clickAction: () -> Unit = {},
        iconFromUrl: String? = null,
    ) {
        val buttonBinding = BindingUtils.createBinding<ViewActiveRentItemBinding>(this, ViewActiveRentItemBinding::inflate)
        buttonBinding.root.tag = tag

        // A URL wins over the drawable: when iconFromUrl is set, iconResource is ignored and
        // Glide, bound to this activity's lifecycle, loads into the same view.
        if (iconFromUrl == null) {
            buttonBinding.rentItemTextIcon.setImageDrawable(
                ContextCompat.getDrawable(this@ActiveRentActivity, iconResource)
            )
        } else {
            Glide
                .with(this)
                .load(iconFromUrl)
                .into(buttonBinding.rentItemTextIcon)
        }

        buttonBinding.rentItemText.text = text

        // GONE rather than INVISIBLE, so hidden icons take no space. Every call in this class
        // passes false for the progress flag.
        buttonBinding.rentItemAttentionIcon.visibility =
            if (visibleAttentionIcon) View.VISIBLE else View.GONE
        buttonBinding.rentItemProgressBar.visibility =
            if (visibleProgress) View.VISIBLE else View.GONE

        buttonBinding.root.setOnClickListener { clickAction() }

        val lp =
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )

        // The first row gets no top gap; each later one is pushed down by 12 dp converted to
        // pixels.
        if (binding.activeRentContainer.childCount > 0) {
            lp.setMargins(0, Utils.dp2px(resources, 12f).toInt(), 0, 0)
        }

        lp.gravity = Gravity.START or Gravity.CENTER_VERTICAL

        buttonBinding.root.layoutParams = lp

        binding.activeRentContainer.addView(buttonBinding.root)
    }

    /**
     * Every close, whether from a row, the cross or an empty list, goes through here and so fades
     * out.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    override fun onDestroy() {
        super.onDestroy()

        // These observers were registered with this activity as owner; LiveData also drops such
        // observers itself when the owner is destroyed.
        _activeRentProvider.bikeLastRentalData.removeObservers(this)
        _activeRentProvider.bikeRentalData.removeObservers(this)
        _activeRentProvider.microtransitTrip.removeObservers(this)
        _activeRentProvider.parkingActiveSession.removeObservers(this)
        _activeRentProvider.scooterSessionItems.removeObservers(this)
        _activeRentProvider.onWayActiveRoutes.removeObservers(this)

        // Reset even when onCreate finished early, so the flag never outlives the screen.
        isVisibleActivity = false
    }

    /**
     * The Completable runs on RxJava's single shared thread and its Disposable is not kept;
     * success or failure is only logged, so the rows on screen do not change.
     */
    private fun markTaxiSessionViewed (
        sessionId: String
    ) {

        val isTaxiSessionViewedCompletable = _yandexTaxiRepository
            .markYandexTaxiSessionViewedById(sessionId)
            .subscribeOn(Schedulers.single())

        isTaxiSessionViewedCompletable.subscribeBy(
            onError = { error ->
                Timber.e("markYandexTaxiSessionViewedById error $error")
            },
            onComplete = {
                Timber.i("markYandexTaxiSessionViewedById succeed")
            }
        )

    }

}
