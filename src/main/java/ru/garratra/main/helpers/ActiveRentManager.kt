/*
 * Polls the backend for each kind of active rental: bike, microtransit, parking, carsharing, taxi
 * ride list, on-way routes, scooters and charging session. It publishes the results through
 * LiveData fields and a replaying shared flow, and refreshes the map rent button after each
 * change. Most checks cancel their previous request and pending handler posts, run only for
 * signed-in users with verified phones, and reschedule themselves every 10 s on the main looper
 * while results stay non-empty. Resume starts every check, pause and destroy cancel all calls,
 * subscriptions, the coroutine job and queued posts, and destroy also unregisters from EventBus.
 * EventBus events feed taxi, parking and carsharing updates between polls, and a 60 s confirmation
 * window keeps a locally upserted carsharing ride visible until the server confirms it. An
 * in-progress on-way route starts a bound notification service whose finish callback shows the
 * finished journey.
 */
package ru.garratra.main.helpers

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import com.google.gson.Gson
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance
import org.kodein.di.on
import org.kodein.di.android.closestDI
import org.kodein.di.android.subDI
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import ru.garratra.MGPApplication
import ru.garratra.base.active_rent.ActiveRentProvider
import ru.garratra.base.active_rent.ElectricSessionCheckMode
import ru.garratra.base.data.model.FinishedJourneyId
import ru.garratra.base.data.model.active_rent.BaseParkingData
import ru.garratra.base.data.model.active_rent.BikeLastRental
import ru.garratra.base.data.model.active_rent.BikeRental
import ru.garratra.base.data.model.active_rent.MicrotransitTrip
import ru.garratra.base.data.model.active_rent.TaxiCurrent
import ru.garratra.base.data.model.active_rent.carsharing.CarsharingRideCarStatus
import ru.garratra.base.data.model.active_rent.carsharing.CarsharingRideItem
import ru.garratra.base.data.model.active_rent.on_way.OnWayRoutesResults
import ru.garratra.base.data.model.electric_station.ElectricStationSession
import ru.garratra.base.data.model.universal_scooter.ScooterSessionData
import ru.garratra.base.data.model.yandex_taxi.YandexActiveSessionDataToLastUpdateTimestampStruct
import ru.garratra.base.data.model.yandex_taxi.YandexTaxiActiveSessionData
import ru.garratra.base.db.UserDao
import ru.garratra.card.view.eventbus.CarsharingSessionRefreshEvent
import ru.garratra.core__android.cancelIfActive
import ru.garratra.data.parking.ParkingActiveSessionResponse
import ru.garratra.feature__main.data.model.journey.JourneySession
import ru.garratra.feature__main.data.repository.JourneyRepository
import ru.garratra.feature__main.data.repository.MainRepository
import ru.garratra.feature__main.services.OnWayNotificationService
import ru.garratra.feature__main.ui.building_transport_route.on_way_route.OnWayRouteCardFragment
import ru.garratra.main.MainActivity
import ru.garratra.map.card.carsharing.data.repository.CarsharingCardRepository
import ru.garratra.ui.auth.yandex.AuthYandexActivity
import ru.garratra.ui.yandex_taxi.data.model.YandexTaxiTokensBody
import ru.garratra.ui.yandex_taxi.data.repository.YandexTaxiRepository
import ru.garratra.ui.yandex_taxi.ui.activity.YaTaxiTurboAppActivity
import ru.garratra.utils.MapHelpersKit
import timber.log.Timber
import kotlin.coroutines.CoroutineContext

/**
 * Implements the provider interface, observes a lifecycle, supplies its own DI container and is
 * its own coroutine scope, so one instance owns all polling state below.
 */
@Suppress("unused")
class ActiveRentManager constructor(private val application: Context) : ActiveRentProvider, DefaultLifecycleObserver,
    DIAware, CoroutineScope {
    companion object {
        /**
         * Interval for every repeating poll in this class, 10 s.
         */
        private const val CHECK_RENT_TIMER = 10_000L
        /**
         * Length of the carsharing confirmation window; an upsert at t=1,000,000 ms keeps the
         * window open until 1,060,000 ms.
         */
        private const val CARSHARING_CONFIRM_WINDOW_MS = 60_000L
        /**
         * Retry delay while the carsharing window is open, so one 60 s window allows about 20 fast
         * checks (60,000 / 3,000).
         */
        private const val CARSHARING_FAST_RETRY_MS = 3_000L
    }

    /**
     * Child container of the application's closest DI; the empty block adds no bindings, so every
     * instance() below resolves from the parent.
     */
    override val di: DI by subDI(closestDI(application)) {}

    private val _carsharingCardRepository by instance<CarsharingCardRepository>()
    private val _yandexTaxiRepository by instance<YandexTaxiRepository>()
    /**
     * Resolved on first access from the foreground MainActivity's DI, scoped on the application;
     * if no MainActivity is current, the initializer throws and, since lazy caches only success,
     * the next access tries again.
     */
    private val _mainRepository: MainRepository by lazy {
        val mainActivity = MGPApplication.getCurrentActivity() as? MainActivity
            ?: throw IllegalStateException("No MainRepository provided")
        val mainRepository: MainRepository by mainActivity.di
            .on(context = application.applicationContext as MGPApplication)
            .instance()
        // Only the charging-session loop reads this, inside its try block, so the
        // IllegalStateException above is logged there rather than crashing.
        mainRepository
    }
    private val _userDao by instance<UserDao>()

    /**
     * Handles to the last request of each kind, kept so the next check and dispose() can cancel
     * them; Call handles are cancelled, Disposables disposed, the Job cancelled.
     */
    private var bikeLastRentCall: Call<BikeLastRental>? = null
    private var bikeActiveRentalCall: Call<BikeRental>? = null
    private var microtransitTripCall: Call<MicrotransitTrip>? = null
    private var carsharingRideCall: Disposable? = null
    private var yandexTaxiRideCall: Disposable? = null
    private var scooterActiveCall: Call<ArrayList<ScooterSessionData>>? = null
    private var electricStationSessionJob: Job? = null
    private var parkingActiveCall: Call<ParkingActiveSessionResponse>? = null
    private var onWayActiveCall: Call<OnWayRoutesResults>? = null

    /**
     * Main dispatcher means the charging loop writes state on the main thread like the Retrofit
     * callbacks do; SupervisorJob keeps one failed child from cancelling the scope and its other
     * children.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.Main + SupervisorJob()

    // Pending window for freshly created/updated carsharing ride to avoid UI flap to empty state
    private var pendingCarsharingRideId: String? = null
    /**
     * Zero means no window: now <= 0 is false for any real clock time, so the fast-retry branches
     * are skipped.
     */
    private var pendingCarsharingUntilMs: Long = 0L

    init {
        // Registered at construction so the @Subscribe handlers get events from the start;
        // unregistration happens only on destroy.
        EventBus.getDefault().register(this)
    }

    /**
     * Callback and route id set by setActionOnWayRoutes; each successful on-way poll calls the
     * callback with the route whose id equals activeRouteSessionId.
     */
    private var actionOnWayRoutes: (JourneySession) -> Unit = {}
    private var activeRouteSessionId: String? = null

    // On way notification service
    private var onWayNotificationService: OnWayNotificationService? = null
    /**
     * Tracks whether bindService was called, because unbindService on a connection that is not
     * bound throws IllegalArgumentException.
     */
    private var isOnWayServiceBound = false
    /**
     * On connect, keeps the service and, if a start request was queued in
     * onWayServiceDataContainer, starts it and clears the container so the queued request runs
     * once.
     */
    private val mConnection = object : ServiceConnection {
        // Called when the connection with the service is established
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            // Casts the binder to the service's own binder type; any other binder would throw
            // ClassCastException here.
            val binder = (service as OnWayNotificationService.RunServiceBinder)
            onWayNotificationService = binder.getService()
            onWayServiceDataContainer?.also {
                binder.getService().startService(
                    it.sessionId,
                    it.mainRepository,
                    it.journeyRepository,
                    { finishedJourneyId -> onWayServiceFinishAction(finishedJourneyId) }
                )
                onWayServiceDataContainer = null
            }
        }

        // Called when the connection with the service disconnects unexpectedly
        override fun onServiceDisconnected(className: ComponentName) {}
    }
    /**
     * Start arguments held between bindService and onServiceConnected, when no service instance
     * exists yet to receive them.
     */
    private var onWayServiceDataContainer: OnWayServiceDataContainer? = null
    inner class OnWayServiceDataContainer(
        val sessionId: String,
        val mainRepository: MainRepository,
        val journeyRepository: JourneyRepository
    )
    /**
     * Returns without effect when no MainActivity is current; otherwise resolves both repositories
     * from that activity's DI. A connected service is started directly, else the request is
     * queued, bindService with flags 0 waits for the service to exist, and startService creates it
     * so the connection fires. Each on-way poll that finds an in-progress route calls this again.
     */
    private fun startForegroundOnWayService(sessionId: String) {
        val mainActivity = MGPApplication.getCurrentActivity() as? MainActivity ?: return
        val mainRepository: MainRepository by mainActivity.di
            .on(context = application.applicationContext as MGPApplication)
            .instance()
        val journeyRepository: JourneyRepository by mainActivity.di
            .on(context = application.applicationContext as MGPApplication)
            .instance()
        if (onWayNotificationService != null) {
            onWayNotificationService?.startService(
                sessionId,
                mainRepository,
                journeyRepository,
                { finishedJourneyId -> onWayServiceFinishAction(finishedJourneyId) }
            )
        } else {
            onWayServiceDataContainer = OnWayServiceDataContainer(
                sessionId, mainRepository, journeyRepository
            )
            val notificationIntent = Intent(application, OnWayNotificationService::class.java)
            application.bindService(notificationIntent, mConnection, 0)
            isOnWayServiceBound = true
            application.startService(notificationIntent)
        }
    }

    /**
     * Refreshes the rent button, then passes the finished id to an attached on-way card; the card
     * manager's finished-journey card is shown only when that fragment is not found, because the
     * elvis runs only on a null chain.
     */
    private fun onWayServiceFinishAction(finishedJourneyId: FinishedJourneyId) {
        tryToUpdateRentButtonVisibility("foregroundOnWayService()")
        // As for the finish push, an open on-way card shows the finished journey itself as it closes.
        ((MGPApplication.getCurrentActivity() as? MainActivity)?.supportFragmentManager
            ?.findFragmentByTag("OnWayRouteCardFragment") as? OnWayRouteCardFragment)
            ?.setCompletedJourneyId(finishedJourneyId.stringValue)
            ?: MapHelpersKit.cardManager.showFinishedJourneyCard(finishedJourneyId)
    }

    /**
     * Unbinds only if bound, asks the service to stop, then drops the reference; a second call
     * finds both flags cleared and does nothing.
     */
    private fun stopForegroundOnWayService() {
        if (isOnWayServiceBound) {
            application.unbindService(mConnection)
            isOnWayServiceBound = false
        }
        onWayNotificationService?.stopService(application)
        onWayNotificationService = null
    }

    /**
     * One main-looper handler per poller, so removeCallbacksAndMessages(null) on one handler
     * cancels only that poller's reschedules; parking has no handler and charging uses a coroutine
     * instead.
     */
    private val checkBikeRentHandler = Handler(Looper.getMainLooper())
    private val checkMicrotransitRentHandler = Handler(Looper.getMainLooper())
    private val checkCarsharingRideHandler = Handler(Looper.getMainLooper())
    private val checkYandexTaxiRideHandler = Handler(Looper.getMainLooper())
    private val checkOnWayHandler = Handler(Looper.getMainLooper())
    private val checkScooterHandler = Handler(Looper.getMainLooper())

    /**
     * Supplies the charging poll's delay, whether it waits for a session end, and whether HTTP
     * errors stop the loop.
     */
    private var electricSessionCheckMode = ElectricSessionCheckMode.DEFAULT

    // data
    override val bikeLastRentalData: MutableLiveData<BikeLastRental> = MutableLiveData()
    /**
     * Each LiveData is written only on the main thread via value; null means no active rent of
     * that kind, which the isActive* methods and clearRentManager rely on.
     */
    override val bikeRentalData: MutableLiveData<BikeRental> = MutableLiveData()
    override val microtransitTrip: MutableLiveData<MicrotransitTrip> = MutableLiveData()
    override val parkingActiveSession: MutableLiveData<ArrayList<BaseParkingData>> = MutableLiveData()
    override val taxiTrip: MutableLiveData<ArrayList<TaxiCurrent>> = MutableLiveData()
    override val onWayActiveRoutes: MutableLiveData<ArrayList<OnWayRoutesResults.Result>> = MutableLiveData()
    /**
     * A persistent list makes every upsert or removal a new instance, so each value assignment
     * hands observers a distinct list.
     */
    override val carsharingRideItems: MutableLiveData<PersistentList<CarsharingRideItem>> = MutableLiveData()
    override val scooterSessionItems: MutableLiveData<ArrayList<ScooterSessionData>> = MutableLiveData()
    /**
     * Pairs the taxi session list with the nanoTime of its last write, used to drop poll results
     * that started before a newer EventBus push.
     */
    override val yandexTaxiRideItemsStruct: MutableLiveData<YandexActiveSessionDataToLastUpdateTimestampStruct> = MutableLiveData()
    /**
     * StateFlow keeps only the latest session and skips a value equal to the current one; shareIn
     * with Eagerly and replay 1 gives each new collector that latest value.
     */
    private val _electricStationSession = MutableStateFlow<ElectricStationSession?>(null)
    override val electricStationSession = _electricStationSession.shareIn(
        this,
        SharingStarted.Eagerly,
        replay = 1
    )

    // getters (Kotlin callers in this class; the JVM names stay clear of the property getters)
    @JvmName("bikeLastRentalDataOf") fun getBikeLastRentalData(): MutableLiveData<BikeLastRental> = bikeLastRentalData
    @JvmName("bikeRentalDataOf") fun getBikeRentalData(): MutableLiveData<BikeRental> = bikeRentalData
    @JvmName("microtransitTripOf") fun getMicrotransitTrip(): MutableLiveData<MicrotransitTrip> = microtransitTrip
    @JvmName("parkingActiveSessionOf") fun getParkingActiveSession(): MutableLiveData<ArrayList<BaseParkingData>> = parkingActiveSession
    @JvmName("taxiTripOf") fun getTaxiTrip(): MutableLiveData<ArrayList<TaxiCurrent>> = taxiTrip
    @JvmName("onWayActiveRoutesOf") fun getOnWayActiveRoutes(): MutableLiveData<ArrayList<OnWayRoutesResults.Result>> = onWayActiveRoutes
    @JvmName("carsharingRideItemsOf") fun getCarsharingRideItems(): MutableLiveData<PersistentList<CarsharingRideItem>> = carsharingRideItems
    @JvmName("scooterSessionItemsOf") fun getScooterSessionItems(): MutableLiveData<ArrayList<ScooterSessionData>> = scooterSessionItems
    @JvmName("yandexTaxiRideItemsStructOf") fun getYandexTaxiRideItemsStruct(): MutableLiveData<YandexActiveSessionDataToLastUpdateTimestampStruct> = yandexTaxiRideItemsStruct
    /**
     * Exposes the read-only shared flow, so callers cannot write the session.
     */
    @JvmName("electricStationSessionOf") fun getElectricStationSession(): SharedFlow<ElectricStationSession?> = electricStationSession

    /**
     * Every poll starts again whenever the observed owner resumes.
     */
    override fun onResume(owner: LifecycleOwner) {
        checkAllRent()
    }

    /**
     * Stops all requests and scheduled polls while paused; published values stay as they were.
     */
    override fun onPause(owner: LifecycleOwner) {
        dispose()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        dispose()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Each check only enqueues or launches work and returns, so the order here does not affect
     * results; each response updates its own LiveData and the rent button independently.
     */
    override fun checkAllRent() {
        getLastBikeRent()
        checkMicrotransitTrip()
        checkParkingActiveSessions()
        checkCarsharingRide()
        checkYandexTaxiRide()
        checkOnWayActiveSessions()
        checkScooterActiveSessions()
        checkElectricStationSession()
    }

    /**
     * Goes through the last-rental request first; the active-rental request runs only when that
     * gives no body.
     */
    override fun checkBikeActiveRent() {
        getLastBikeRent()
    }

    /**
     * Drops any queued reschedule first so only one poll chain exists, then cancels the previous
     * call; Retrofit delivers these callbacks on the Android main thread, which value assignment
     * requires.
     */
    override fun checkMicrotransitTrip() {
        checkMicrotransitRentHandler.removeCallbacksAndMessages(null)
        val application = application as MGPApplication
        // Guests and users with unverified phones skip the request, leaving the LiveData
        // unchanged.
        if (!application.userIsGuestOrNotExist() && application.userPhoneIsVerified()) {
            microtransitTripCall?.cancel()
            microtransitTripCall = application.defaultRequestService.getMicrotransitCurrentTrip()
            microtransitTripCall?.enqueue(object : Callback<MicrotransitTrip> {
                override fun onResponse(call: Call<MicrotransitTrip>, response: Response<MicrotransitTrip>) {
                    val body = response.body()
                    // A 200 response whose body has a null status id counts as no trip, so the
                    // value becomes null and polling stops until the next explicit check.
                    if (response.isSuccessful && body?.status?.stringId != null) {
                        getMicrotransitTrip().value = body
                        checkMicrotransitRentHandler.apply { postDelayed({ checkMicrotransitTrip() }, CHECK_RENT_TIMER) }
                    } else {
                        getMicrotransitTrip().value = null
                    }
                    tryToUpdateRentButtonVisibility("checkMicrotransitTrip()")
                }

                override fun onFailure(call: Call<MicrotransitTrip>, t: Throwable) {
                    getMicrotransitTrip().value = null
                    tryToUpdateRentButtonVisibility("checkMicrotransitTrip()")
                }
            })
        }
    }

    /**
     * Runs once, with no reschedule; later changes arrive through handleParkingActiveSession.
     */
    override fun checkParkingActiveSessions() {
        val application = application as MGPApplication
        if (!application.userIsGuestOrNotExist() && application.userPhoneIsVerified()) {
            parkingActiveCall?.cancel()
            parkingActiveCall = application.defaultRequestService.parkingActive()
            parkingActiveCall?.enqueue(object : Callback<ParkingActiveSessionResponse> {
                override fun onResponse(
                    call: Call<ParkingActiveSessionResponse>,
                    response: Response<ParkingActiveSessionResponse>
                ) {
                    val body = response.body()
                    // A non-successful response leaves the previous parking value in place and
                    // only refreshes the button.
                    if (response.isSuccessful) {
                        // Null or empty items become null so isActiveParkingRent returns 0 rather
                        // than a count of an empty list.
                        if (body?.items == null || body.items!!.isEmpty()) {
                            getParkingActiveSession().value = null
                        } else {
                            // Each item is cast to BaseParkingData and copied into a new
                            // ArrayList, matching the LiveData's declared type.
                            getParkingActiveSession().value = body.items?.map { it as BaseParkingData }?.let {
                                ArrayList(it)
                            }
                        }
                    }
                    tryToUpdateRentButtonVisibility("checkParkingActiveSessions()")
                }

                override fun onFailure(call: Call<ParkingActiveSessionResponse>, t: Throwable) {
                    getParkingActiveSession().value = null
                    tryToUpdateRentButtonVisibility("checkParking()")
                }
            })
        }
    }

    /**
     * Only a non-empty body counts as active, whatever the HTTP status; any other outcome clears
     * the value and ends the 10 s polling.
     */
    override fun checkScooterActiveSessions() {
        checkScooterHandler.removeCallbacksAndMessages(null)
        val application = application as MGPApplication
        if (!application.userIsGuestOrNotExist() && application.userPhoneIsVerified()) {
            scooterActiveCall?.cancel()
            scooterActiveCall = application.defaultRequestService.getScooterSessions()
            scooterActiveCall?.enqueue(object : Callback<ArrayList<ScooterSessionData>> {
                override fun onResponse(
                    call: Call<ArrayList<ScooterSessionData>>,
                    response: Response<ArrayList<ScooterSessionData>>
                ) {
                    val body = response.body()
                    if (body != null && body.isNotEmpty()) {
                        getScooterSessionItems().value = body
                        checkScooterHandler.postDelayed({ checkScooterActiveSessions() }, CHECK_RENT_TIMER)
                    } else {
                        checkScooterHandler.removeCallbacksAndMessages(null)
                        getScooterSessionItems().value = null
                    }
                    MapHelpersKit.mapButtonRentManager.updateRentButtonVisibility("checkScooterActiveSessions()")
                }

                override fun onFailure(call: Call<ArrayList<ScooterSessionData>>, t: Throwable) {
                    getScooterSessionItems().value = null
                    MapHelpersKit.mapButtonRentManager.updateRentButtonVisibility("checkScooterActiveSessions()")
                }

            })
        }
    }

    /**
     * Restarts the charging loop at once so the new mode's delay and error rule apply from the
     * next iteration.
     */
    override fun setElectricSessionCheckMode(checkMode: ElectricSessionCheckMode) {
        electricSessionCheckMode = checkMode
        checkElectricStationSession()
    }

    /**
     * Cancels the running loop before starting a new one, so at most one charging loop is alive
     * through this field. The loop fetches only while a session is already held, so polling needs
     * a session set through updateElectricStationSession first. Without one, each iteration just
     * refreshes the button and sleeps the mode's delay.
     */
    override fun checkElectricStationSession() {
        electricStationSessionJob.cancelIfActive()
        val application = application as MGPApplication
        if (application.userIsGuestOrNotExist() || !application.userPhoneIsVerified()) {
            Timber.d("EZS checkElectricStationSession(): user is guest or phone not verified, skip")
            return
        }

        electricStationSessionJob = launch {
            while (isActive) {
                if (getCurrentElectricStationSessionValue() != null) {
                    try {
                        val session = _mainRepository.getElectricStationSession()
                        _electricStationSession.value = session
                        // Once the server reports the session ended in a mode that waits for the
                        // end, the mode returns to DEFAULT and later iterations use its delay.
                        if (session.isEnded && electricSessionCheckMode.isWaitingEnd()) {
                            electricSessionCheckMode = ElectricSessionCheckMode.DEFAULT
                        }
                    } catch (t: Throwable) {
                        Timber.e(t, "EZS checkElectricStationSession(): error while loading session")
                        // Only HTTP errors clear the session; other failures keep the last value
                        // and the loop keeps going.
                        if (t is HttpException) {
                            val prev = _electricStationSession.value
                            _electricStationSession.value = null
                            // Stops the loop only if the mode says so and the previous session was
                            // not enabled, for example null or isEnabled false; with an enabled
                            // previous session the loop keeps running, though with the value now
                            // null later iterations only refresh the button.
                            if (electricSessionCheckMode.stopOnError && prev?.isEnabled != true) {
                                Timber.d("EZS checkElectricStationSession(): stopOnError=true, cancel job")
                                // Cancelling its own job takes effect at the next suspension, the
                                // delay below, which throws CancellationException and ends the
                                // loop.
                                electricStationSessionJob.cancelIfActive()
                            }
                        }
                    }
                }

                MapHelpersKit.mapButtonRentManager.updateRentButtonVisibility("checkElectricStationSession()")
                delay(electricSessionCheckMode.delayMillis)
            }
        }
    }

    /**
     * The loop is always cancelled first and restarted only for an enabled session, so passing
     * null or a disabled session leaves no polling running.
     */
    override fun updateElectricStationSession(session: ElectricStationSession?) {
        electricStationSessionJob.cancelIfActive()
        _electricStationSession.value = session
        MapHelpersKit.mapButtonRentManager.updateRentButtonVisibility("updateElectricStationSession()")
        if (session != null && session.isEnabled) {
            checkElectricStationSession()
        }
    }

    override val currentElectricStationSessionValue: ElectricStationSession?
        get() = _electricStationSession.value
    @JvmName("currentElectricStationSessionValueOf") fun getCurrentElectricStationSessionValue() = currentElectricStationSessionValue

    override fun getCurrentElectricSessionCheckMode(): ElectricSessionCheckMode {
        return electricSessionCheckMode
    }

    /**
     * Bike counts as active when either the last-rental or the active-rental value is set; the Int
     * variants return the list size, or 0 when the value is null.
     */
    override fun isActiveBikeRent(): Boolean = getBikeLastRentalData().value != null || getBikeRentalData().value != null
    override fun isActiveMicrotransitRent(): Boolean = getMicrotransitTrip().value != null
    override fun isActiveParkingRent(): Int = getParkingActiveSession().value?.size ?: 0
    override fun isActiveOnWayRoutes(): Int = getOnWayActiveRoutes().value?.size ?: 0
    override fun isActiveCarsharingRide(): Int = getCarsharingRideItems().value?.size ?: 0
    override fun isActiveScooterRide(): Int = getScooterSessionItems().value?.size ?: 0
    override fun isActiveYandexTaxiRide(): Int = getYandexTaxiRideItemsStruct().value?.yandexTaxiSessionDataList?.size ?: 0
    override fun isActiveElectricStationSession(): Boolean = _electricStationSession.value != null

    /**
     * Writes null only where a value exists, so observers get no redundant null emission;
     * scheduled polls are not cancelled here and may set values again later.
     */
    override fun clearRentManager() {
        if (getBikeLastRentalData().value != null) getBikeLastRentalData().value = null
        if (getBikeRentalData().value != null) getBikeRentalData().value = null
        if (getMicrotransitTrip().value != null) getMicrotransitTrip().value = null
        if (getParkingActiveSession().value != null) getParkingActiveSession().value = null
        if (getOnWayActiveRoutes().value != null) getOnWayActiveRoutes().value = null
        if (getCarsharingRideItems().value != null) getCarsharingRideItems().value = null
        if (getScooterSessionItems().value != null) getScooterSessionItems().value = null
        if (_electricStationSession.value != null) _electricStationSession.value = null
        if (getTaxiTrip().value != null) getTaxiTrip().value = null
        if (getYandexTaxiRideItemsStruct().value != null) getYandexTaxiRideItemsStruct().value = null
        tryToUpdateRentButtonVisibility("clearRentManager()")
        // Closing the confirmation window means the next empty carsharing response clears
        // immediately instead of waiting.
        resetPendingCarsharing("clearRentManager()")
    }

    /**
     * Same action as onResume(owner): starts every poll.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        checkAllRent()
    }

    /**
     * Same action as onPause(owner): cancels every poll.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        dispose()
    }

    /**
     * Same action as onDestroy(owner): cancels every poll and leaves EventBus.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        dispose()
        EventBus.getDefault().unregister(this)
    }

    /**
     * A successful last-rental body clears the active-rental value and publishes the last rental
     * without rescheduling. Any other response clears the last rental and asks for the active
     * rental, whose success is what keeps the 10 s bike polling going. A failure changes nothing
     * and schedules nothing.
     */
    private fun getLastBikeRent() {
        checkBikeRentHandler.removeCallbacksAndMessages(null)
        val application = application as MGPApplication
        if (!application.userIsGuestOrNotExist() && application.userPhoneIsVerified()) {
            bikeLastRentCall = application.defaultRequestService.bikeLastRent()
            bikeLastRentCall?.enqueue(object : Callback<BikeLastRental> {
                override fun onResponse(call: Call<BikeLastRental>, response: Response<BikeLastRental>) {
                    val body = response.body()
                    if (body != null && response.isSuccessful) {
                        getBikeRentalData().value = null
                        getBikeLastRentalData().value = body
                        tryToUpdateRentButtonVisibility("getLastBikeRent()")
                    } else {
                        getBikeLastRentalData().value = null
                        getActiveBikeRental()
                    }
                }

                override fun onFailure(call: Call<BikeLastRental>, t: Throwable) {}
            })
        }
    }

    /**
     * Gates on the stored user from UserDao rather than the application helpers; a user counts
     * only if it exists, is not a guest, and has a phone marked verified.
     */
    override fun checkYandexTaxiRide() {
        checkYandexTaxiRideHandler.removeCallbacksAndMessages(null)
        val user = _userDao.getUser()
        val userGuestFetchedOk = user != null && user.isGuest != true
        val userPhoneVerifiedFetchedOk = user?.phone != null && user.phone_verified == true

        if (userGuestFetchedOk && userPhoneVerifiedFetchedOk) {
            val yandexToken = AuthYandexActivity.getYandexToken(application)
            val yandexUserId = YaTaxiTurboAppActivity.getYandexUserId(application)
            // Both the stored token and user id are required for the request body; without either
            // the check only logs.
            if (yandexToken != null && yandexUserId != null) {
                val authPair = YandexTaxiTokensBody(yandexUserId, yandexToken)
                // Stamp taken before the request, so it marks when this poll started rather than
                // when it answered.
                val ts = System.nanoTime()
                yandexTaxiRideCall?.dispose()
                yandexTaxiRideCall = _yandexTaxiRepository.getYandexTaxiRideList(authPair)
                    .subscribeOn(Schedulers.single())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy(
                        onError = {
                            Timber.e(it, "checkYandexTaxiRide() onError")
                            if (!getYandexTaxiRideItemsStruct().value?.yandexTaxiSessionDataList.isNullOrEmpty()) {
                                checkYandexTaxiRideHandler.postDelayed({ checkYandexTaxiRide() }, CHECK_RENT_TIMER)
                            }
                        },
                        onSuccess = { yandexTaxiRideList ->
                            if (!yandexTaxiRideList.items.isNullOrEmpty()) {
                                // Only the last item of the response is kept, so the struct holds
                                // at most one ride after a poll.
                                val lastItem = yandexTaxiRideList.items.last()
                                // Writes only if nothing is stored yet or the stored stamp is not
                                // newer than this poll's start. Example: a poll starts at ts=150,
                                // a push writes at 200, and the poll answers later; 200 > 150, so
                                // the result is dropped, though the reschedule below still
                                // happens.
                                if (getYandexTaxiRideItemsStruct().value?.lastUpdatedTimestampValue.let { it == null || it <= ts }) {
                                    getYandexTaxiRideItemsStruct().value = YandexActiveSessionDataToLastUpdateTimestampStruct(
                                        listOf(lastItem).toPersistentList(),
                                        lastUpdatedTimestampValue = ts
                                    )
                                }
                                checkYandexTaxiRideHandler.postDelayed({ checkYandexTaxiRide() }, CHECK_RENT_TIMER)
                            } else {
                                checkYandexTaxiRideHandler.removeCallbacksAndMessages(null)
                                getYandexTaxiRideItemsStruct().value = null
                            }
                            MapHelpersKit.mapButtonRentManager.updateRentButtonVisibility("checkYandexTaxiRide()")
                        }
                    )
            } else {
                Timber.i("yandex taxi request body data contains null field")
            }
        }
    }

    /**
     * Handles ride updates pushed over EventBus on the main thread, stamping them with a fresh
     * nanoTime so polls started earlier cannot overwrite them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleYandexTaxiActiveSession(yandexTaxiActiveSessionDataItem: YandexTaxiActiveSessionData.Item) {
        val ts = System.nanoTime()
        // With nothing held, the pushed item alone becomes the list.
        if (getYandexTaxiRideItemsStruct().value?.yandexTaxiSessionDataList.isNullOrEmpty()) {
            yandexTaxiRideItemsStruct.value = YandexActiveSessionDataToLastUpdateTimestampStruct(
                listOf(yandexTaxiActiveSessionDataItem).toPersistentList(),
                lastUpdatedTimestampValue = ts
            )
        } else {
            // Replaces the item with the same id and keeps the others in order; an unknown id is
            // not added, so pushing C into [A, B] yields [A, B].
            val itemList: ArrayList<YandexTaxiActiveSessionData.Item> = arrayListOf()
            getYandexTaxiRideItemsStruct().value?.yandexTaxiSessionDataList?.forEach {
                if (it.id == yandexTaxiActiveSessionDataItem.id) {
                    itemList.add(yandexTaxiActiveSessionDataItem)
                } else {
                    itemList.add(it)
                }
            }
            getYandexTaxiRideItemsStruct().value = YandexActiveSessionDataToLastUpdateTimestampStruct(
                itemList.toPersistentList(),
                lastUpdatedTimestampValue = ts
            )
        }
        MapHelpersKit.mapButtonRentManager.updateRentButtonVisibility("checkYandexTaxiRide()")
    }

    /**
     * Stops the carsharing repoll, clears the list and the confirmation window, then refreshes the
     * button; the reason only goes to the logs.
     */
    private fun clearCarsharingActiveSession(reason: String) {
        Timber.d("Carsharing: clear active session. reason=%s", reason)
        checkCarsharingRideHandler.removeCallbacksAndMessages(null)
        getCarsharingRideItems().value = null
        resetPendingCarsharing("clearCarsharingActiveSession($reason)")
        tryToUpdateRentButtonVisibility("clearCarsharingActiveSession($reason)")
    }

    /**
     * Logs the values being discarded, then closes the window.
     */
    private fun resetPendingCarsharing(reason: String) {
        Timber.d(
            "Carsharing: reset pending. reason=%s, pendingId=%s, until=%s",
            reason,
            pendingCarsharingRideId,
            pendingCarsharingUntilMs
        )
        pendingCarsharingRideId = null
        pendingCarsharingUntilMs = 0L
    }

    /**
     * A successful body publishes the rental and schedules checkBikeActiveRent in 10 s, which
     * starts again from the last-rental request; otherwise, or on failure, the active rental
     * becomes null.
     */
    private fun getActiveBikeRental() {
        bikeActiveRentalCall = (application as MGPApplication).defaultRequestService.bikeActiveRental()
        bikeActiveRentalCall?.enqueue(object : Callback<BikeRental> {
            override fun onResponse(call: Call<BikeRental>, response: Response<BikeRental>) {
                val body = response.body()
                if (body != null && response.isSuccessful) {
                    getBikeRentalData().value = body
                    checkBikeRentHandler.apply { postDelayed({ checkBikeActiveRent() }, CHECK_RENT_TIMER) }
                } else {
                    getBikeRentalData().value = null
                }

                tryToUpdateRentButtonVisibility("getActiveBikeRental()")
            }

            override fun onFailure(call: Call<BikeRental>, t: Throwable) {
                getBikeRentalData().value = null
                tryToUpdateRentButtonVisibility("getActiveBikeRental()")
            }

        })
    }

    /**
     * Opens the confirmation window for this ride id. A ride already in the list is replaced at
     * its index; a new one goes to index 0, so upserting B into [A] gives [B, A]. A fast check is
     * also queued, and whichever queued check runs first removes the others.
     */
    override fun upsertCarsharingRide(item: CarsharingRideItem) {
        val now = System.currentTimeMillis()
        // Открываем временное окно ожидания подтверждения поездки
        pendingCarsharingRideId = item.ride.rideId
        pendingCarsharingUntilMs = now + CARSHARING_CONFIRM_WINDOW_MS

        val current = getCarsharingRideItems().value ?: persistentListOf()
        val index = current.indexOfFirst { it.ride.rideId == item.ride.rideId }
        val updated = if (index >= 0) {
            current.set(index, item)
        } else {
            // new ride to the top
            current.add(0, item)
        }
        carsharingRideItems.value = updated

        // Ускоренно перепроверяем активную сессию, чтобы подтвердить появление
        checkCarsharingRideHandler.postDelayed({ checkCarsharingRide() }, CARSHARING_FAST_RETRY_MS)

        tryToUpdateRentButtonVisibility("upsertCarsharingRide()")
    }

    /**
     * Clears the list and closes the window; the rent button is not refreshed here.
     */
    override fun clearCarsharingRides() {
        getCarsharingRideItems().value = null
        resetPendingCarsharing("clearCarsharingRides()")
    }

    /**
     * Does nothing when no list is held; removeAll returns a new persistent list, and an empty
     * result is stored as null.
     */
    override fun removeCarsharingRide(rideId: String) {
        val current = getCarsharingRideItems().value ?: return
        val updated = current.removeAll { it.ride.rideId == rideId }
        getCarsharingRideItems().value = if (updated.isEmpty()) null else updated
        if (updated.isEmpty()) {
            // With no rides left the window is closed, so an empty poll result clears at once.
            resetPendingCarsharing("removeCarsharingRide($rideId) -> empty")
        }
        tryToUpdateRentButtonVisibility("removeCarsharingRide()")
    }

    /**
     * Sends the current location string and the stored token, which may be null, as request
     * arguments. 401/403 clear everything; 404/410/422 retry in 3 s while the window is open and
     * clear otherwise. Other HTTP and network errors keep the list and retry in 10 s. Example:
     * upsert at t=0 and empty answers keep retrying every 3 s until a check after t=60,000 clears.
     */
    override fun checkCarsharingRide() {
        checkCarsharingRideHandler.removeCallbacksAndMessages(null)
        val application = application as MGPApplication
        if (!application.userIsGuestOrNotExist() && application.userPhoneIsVerified()) {
            val userPolicy = application.currentLocationString
            val token = AuthYandexActivity.getYandexToken(application)
            carsharingRideCall?.dispose()
            carsharingRideCall = _carsharingCardRepository.carsharingRideListAsync(userPolicy, token)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = { t ->
                        Timber.e(t, "checkCarsharingRide() onError")
                        val now = System.currentTimeMillis()
                        val hasPending = pendingCarsharingRideId != null
                        val inWindow = now <= pendingCarsharingUntilMs
                        when (t) {
                            is HttpException -> {
                                val code = t.code()
                                if (code == 401 || code == 403) {
                                    clearCarsharingActiveSession("http_$code")
                                    // после полной очистки также считаем pending завершённым
                                    pendingCarsharingRideId = null
                                    pendingCarsharingUntilMs = 0L
                                } else if (code == 410 || code == 422 || code == 404) {
                                    // Антифлап: при 404/410/422 не чистим сразу, а проверяем снова
                                    val current = getCarsharingRideItems().value
                                    // On 404/410/422, only an open confirmation window postpones
                                    // clearing. Outside the window the list gets cleared.
                                    val hasLocal = current != null && !current.isEmpty()
                                    // В окне подтверждения даже при наличии local не чистим, ждём подтверждения
                                    // Вне окна очищаем
                                    if (hasPending && inWindow) {
                                        checkCarsharingRideHandler.postDelayed({ checkCarsharingRide() }, CARSHARING_FAST_RETRY_MS)
                                        // Refreshes the button with the list unchanged, so the
                                        // locally upserted ride stays visible during the retry.
                                        tryToUpdateRentButtonVisibility("checkCarsharingRide() pending retry http_$code")
                                    } else {
                                        Timber.w("Carsharing CLEAR on http_%d. hasPending=%s inWindow=%s hasLocalItems=%s", code, hasPending, inWindow, hasLocal)
                                        clearCarsharingActiveSession("http_$code")
                                    }
                                } else {
                                    // Любая другая HTTP-ошибка — не чистим, просто переплан
                                    checkCarsharingRideHandler.postDelayed({ checkCarsharingRide() }, CHECK_RENT_TIMER)
                                    tryToUpdateRentButtonVisibility("checkCarsharingRide() onError retry")
                                }
                            }
                            else -> {
                                // Сетевой сбой/таймаут — не очищаем, повторяем позже
                                checkCarsharingRideHandler.postDelayed({ checkCarsharingRide() }, CHECK_RENT_TIMER)
                                tryToUpdateRentButtonVisibility("checkCarsharingRide() onError retry")
                            }
                        }
                    },
                    onSuccess = { result ->
                        val items = result?.items ?: emptyList()
                        val active = items.filter { it.ride.status in listOf(
                            CarsharingRideCarStatus.Waiting,
                            CarsharingRideCarStatus.Inspection,
                            CarsharingRideCarStatus.Active,
                            CarsharingRideCarStatus.Parking
                        ) }.toPersistentList()

                        if (active.isNotEmpty()) {
                            // The server list replaces the local list entirely, including any
                            // locally upserted entries.
                            getCarsharingRideItems().value = active
                            // Сервер подтвердил поездку — окно подтверждения больше не нужно
                            pendingCarsharingRideId = null
                            pendingCarsharingUntilMs = 0L
                            checkCarsharingRideHandler.postDelayed({ checkCarsharingRide() }, CHECK_RENT_TIMER)
                        } else {
                            // Если только что создали/обновили и мы в окне ожидания — не затираем UI
                            val now = System.currentTimeMillis()
                            val hasPending = pendingCarsharingRideId != null
                            val inWindow = now <= pendingCarsharingUntilMs
                            val current = getCarsharingRideItems().value
                            val hasLocal = current != null && !current.isEmpty()
                            // The list is cleared when no confirmation window is open. Inside the
                            // window the 3 s retries keep the local list.
                            if (hasPending && inWindow) {
                                // В окне подтверждения — ретрай быстрее, не очищаем
                                checkCarsharingRideHandler.postDelayed({ checkCarsharingRide() }, CARSHARING_FAST_RETRY_MS)
                            } else {
                                // Вне окна — очистить
                                checkCarsharingRideHandler.removeCallbacksAndMessages(null)
                                getCarsharingRideItems().value = null
                                // если окно вышло — подтверждение не состоялось, убираем pending
                                pendingCarsharingRideId = null
                                pendingCarsharingUntilMs = 0L
                                // Unlike the other kinds, carsharing keeps polling every 10 s even
                                // after the list is cleared.
                                checkCarsharingRideHandler.postDelayed({ checkCarsharingRide() }, CHECK_RENT_TIMER)
                            }
                        }
                        tryToUpdateRentButtonVisibility("checkCarsharingRide()")
                    }
                )
        }
    }

    /**
     * Reloads the on-way routes and runs the same finish handling the notification service
     * triggers, after restoring the id wrapper from its string.
     */
    override fun onJourneyFinished(finishedJourneyId: String) {
        checkOnWayActiveSessions()
        onWayServiceFinishAction(FinishedJourneyId.restore(finishedJourneyId))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleCarsharingSessionRefresh(@Suppress("UNUSED_PARAMETER") event: CarsharingSessionRefreshEvent) {
        // Any refresh event triggers an immediate carsharing check, which cancels the queued
        // reschedule first.
        checkCarsharingRide()
    }

    /**
     * Runs without the guest or phone check used by the other pollers. A non-empty success
     * publishes the routes, starts or stops the notification service, calls the registered route
     * action and repolls. An empty success removes all on-way state; errors and failures go to
     * retryOrRemoveSessionData.
     */
    override fun checkOnWayActiveSessions() {
        checkOnWayHandler.removeCallbacksAndMessages(null)
        val application = application as MGPApplication
        onWayActiveCall?.cancel()
        onWayActiveCall = application.defaultRequestService.getOnWayActiveSessions()
        onWayActiveCall?.enqueue(object : Callback<OnWayRoutesResults> {
            override fun onResponse(call: Call<OnWayRoutesResults>, response: Response<OnWayRoutesResults>) {
                val body = response.body()
                if (response.isSuccessful) {
                    if (body?.items != null && body.items!!.isNotEmpty()) {
                        getOnWayActiveRoutes().value = body.items!!
                        // findLast picks the last in-progress route in list order, so with A and B
                        // both in progress the service follows B; no in-progress route stops the
                        // service.
                        body.items!!.findLast { it.state == OnWayRoutesResults.Result.RouteStateType.inProgress }
                            ?.let { item -> startForegroundOnWayService(item.id) } ?: stopForegroundOnWayService()
                        body.items!!.findLast { it.id == activeRouteSessionId }
                            ?.let { actionOnWayRoutes(Gson().fromJson(Gson().toJson(it), JourneySession::class.java)) }

                        checkOnWayHandler.postDelayed({ checkOnWayActiveSessions() }, CHECK_RENT_TIMER)
                    } else {
                        removeSessionData()
                    }
                } else {
                    retryOrRemoveSessionData()
                }
                tryToUpdateRentButtonVisibility("checkOnWayActiveSessions()")
            }

            override fun onFailure(call: Call<OnWayRoutesResults>, t: Throwable) {
                retryOrRemoveSessionData()
            }
        })
    }

    /**
     * Keeps polling when the last known list is non-empty and removes state when it is empty; when
     * no list was ever stored, or it was already removed, nothing happens and polling stops.
     */
    private fun retryOrRemoveSessionData() {
        getOnWayActiveRoutes().value?.let {
            if (it.size > 0) {
                checkOnWayHandler.postDelayed({ checkOnWayActiveSessions() }, CHECK_RENT_TIMER)
            } else {
                removeSessionData()
            }
        }
    }

    /**
     * Detaches the route action, stops the notification service and clears the routes.
     */
    private fun removeSessionData() {
        removeActionOnWayRoutes()
        stopForegroundOnWayService()
        getOnWayActiveRoutes().value = null
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleParkingActiveSession(parkingActiveSessionResponse: ParkingActiveSessionResponse) {
        if (parkingActiveSessionResponse.items == null || parkingActiveSessionResponse.items!!.isEmpty()) {
            getParkingActiveSession().value = null
        } else {
            getParkingActiveSession().value =
                parkingActiveSessionResponse.items?.map { it as BaseParkingData }?.let {
                    ArrayList(it)
                }
        }
        tryToUpdateRentButtonVisibility("checkParkingActiveSessions()")
    }

    /**
     * Holds one action at a time; a later call replaces both the action and the route id it
     * listens for.
     */
    fun setActionOnWayRoutes(action: (JourneySession) -> Unit, sessionId: String) {
        actionOnWayRoutes = action
        activeRouteSessionId = sessionId
    }

    override fun removeActionOnWayRoutes() {
        actionOnWayRoutes = {}
        activeRouteSessionId = null
    }

    /**
     * Looks up the latest polled routes; null when none are held or the id is absent.
     */
    fun getRouteResulById(sessionId: String): OnWayRoutesResults.Result? {
        return getOnWayActiveRoutes().value?.find { it.id == sessionId }
    }

    /**
     * Skips the refresh until the map buttons helper is initialized, so checks that answer before
     * the map is ready do not touch the rent button.
     */
    private fun tryToUpdateRentButtonVisibility(methodName: String) {
        if (MapHelpersKit.isMapButtonsHelperInitialized()) {
            MapHelpersKit.mapButtonRentManager.updateRentButtonVisibility(methodName)
        }
    }

    /**
     * Cancels every in-flight request, subscription and the charging loop, then drops all queued
     * reschedules. Published values and the on-way notification service are left as they are, so
     * the last known state stays until the next checkAllRent.
     */
    private fun dispose() {
        bikeLastRentCall?.cancel()
        bikeActiveRentalCall?.cancel()
        microtransitTripCall?.cancel()
        parkingActiveCall?.cancel()
        carsharingRideCall?.dispose()
        yandexTaxiRideCall?.dispose()
        onWayActiveCall?.cancel()
        carsharingRideCall?.dispose()
        scooterActiveCall?.cancel()
        electricStationSessionJob.cancelIfActive()
        checkBikeRentHandler.removeCallbacksAndMessages(null)
        checkMicrotransitRentHandler.removeCallbacksAndMessages(null)
        checkCarsharingRideHandler.removeCallbacksAndMessages(null)
        checkYandexTaxiRideHandler.removeCallbacksAndMessages(null)
        checkOnWayHandler.removeCallbacksAndMessages(null)
        checkCarsharingRideHandler.removeCallbacksAndMessages(null)
        checkScooterHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Returns the same LiveData instance the taxi poll and push handler write to.
     */
    override fun yandexTaxiRideItemsStructGet(): MutableLiveData<YandexActiveSessionDataToLastUpdateTimestampStruct> =
        getYandexTaxiRideItemsStruct()

}
