/*
 * Tracks each scooter company's booking and rent sessions, keeping the latest server snapshot per
 * company in LiveData and polling it every 10 seconds while that company has sessions.
 * getScooterSessions fills scooterResponsesMap once and starts the timers. Each poll posts the
 * matching snapshot to LiveData, the active rent card and EventBus, then either schedules the next
 * poll or stops. Socket session events arrive through EventBus in handleRentSession and are merged
 * into the same snapshots. Booking data that must outlive the process is kept in default
 * SharedPreferences under per-company keys, and the EventBus registration made on construction
 * lasts until unregisterSubscribe.
 */
package ru.garratra.utils

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast

import androidx.lifecycle.MutableLiveData
import androidx.preference.PreferenceManager

import com.mapbox.mapboxsdk.geometry.LatLng

import java.util.Locale

import okhttp3.ResponseBody

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.card.view.scooter.ActiveScooterRentCardView
import ru.garratra.data.scooters.ScooterInfo
import ru.garratra.data.scooters.ScooterSessionStatusResponse
import ru.garratra.data.scooters.UserPositionForScooter
import ru.garratra.server.ScooterRequestService
import ru.garratra.ui.scooters.urent.rent.ScooterRentStatusActivity
import ru.garratra.utils.dihelpers.DiDependencyResolver

import timber.log.Timber

class ScooterReserveHelper {
    /**
     * Class simple name, used as the prefix of every log line here.
     */
    val tag = this::class.java.simpleName
    /**
     * Keyed by the company name exactly as the server returns it in getScooterSessions; poll
     * results reach these LiveData through postValue, and companies without an entry are never
     * added by a poll.
     */
    val scooterResponsesMap: MutableMap<String, MutableLiveData<ScooterSessionStatusResponse?>> =
        mutableMapOf()
    val scooterRemainingBookingTimeMap: MutableMap<String, Pair<Long, Long>> = mutableMapOf()
    /**
     * The last Call started per company, overwritten by each poll; startPeriodicSessionRequests
     * and disposeSessions cancel through it.
     */
    private val calls: MutableMap<String, Call<List<ScooterSessionStatusResponse>>> =
        mutableMapOf()
    /**
     * One main-looper Handler per company; its pending runnables are that company's polling timer,
     * so clearing its callbacks stops polling.
     */
    private val handlers: MutableMap<String, Handler> = mutableMapOf()
    /**
     * Set after a successful cancel so that the next Booking socket event is ignored once, then
     * reset in handleRentSession.
     */
    private var bookingSessionIsEnded: Boolean = false

    companion object {
        private const val SCOOTER_ID = "scooter_id_"
        private const val COMPANY_NAME_RENT = "company_name_rent_"
        /**
         * Poll and retry delay in milliseconds: 10 * 1000 = 10 000 ms.
         */
        private const val SCOOTER_SESSION_UPDATE_TIMER: Long = 10 * 1000
    }

    /**
     * Must be set through setService before any poll, cancel, pause or resume runs, because those
     * paths dereference it with !!.
     */
    var scooterRequestService: ScooterRequestService? = null
    var sessionFromActiveRentList = false

    init {
        // Registering here means every instance receives Session events until unregisterSubscribe
        // is called.
        EventBus.getDefault().register(this)
    }

    fun setService(service: ScooterRequestService) {
        this.scooterRequestService = service
    }

    /**
     * Only companies whose snapshot has a non-empty session list get a timer; others are skipped
     * and their existing handlers are left as they are. Calling this again resets timers rather
     * than stacking them.
     */
    fun startPeriodicSessionRequests() {
        for (response in scooterResponsesMap.values) {
            if (response?.value != null && !response.value?.sessions.isNullOrEmpty()) {
                // A company seen for the first time gets a new Handler and a first poll 10 s
                // later; the continue inside the inline run skips the reset below for that entry.
                val newHandler = handlers[response.value?.name] ?: run {
                    val mainHandler = Handler(Looper.getMainLooper())
                    handlers[response.value!!.name] = mainHandler
                    handlers[response.value!!.name]?.postDelayed({
                        getScooterSessionByCompany(scooterCompany = response.value!!.name)
                    }, SCOOTER_SESSION_UPDATE_TIMER)
                    continue
                }
                // Dropping pending polls and cancelling the in-flight call first leaves exactly
                // one scheduled poll per company after this pass.
                newHandler.removeCallbacksAndMessages(null)
                calls[response.value!!.name]?.cancel()
                newHandler.postDelayed({
                    getScooterSessionByCompany(scooterCompany = response.value!!.name)
                }, SCOOTER_SESSION_UPDATE_TIMER)
            }
        }
    }


    /**
     * Returns true only when a snapshot's booking session still has timeLeft above 0 and its id
     * equals the argument ignoring case; a missing timeLeft counts as 0, so such a session never
     * matches.
     */
    fun checkoutScooterSessionIsActive(scooterId: String): Boolean {
        for (scooter in scooterResponsesMap.values) {
            if ((scooter.value?.bookingSession?.booking?.timeLeft ?: 0) > 0) {
                if (scooter.value?.bookingSession?.id.equals(scooterId, true))
                    return true
            }
        }
        return false
    }

    /**
     * Counts every Booking or Rent session across all companies, plus one per company whose
     * snapshot reports an outdated booking. Example: one Booking and one Rent for a company gives
     * 2, or 3 if that company's outdated-booking check returns true.
     */
    fun getCountOfActiveReserves(context: Context): Int {
        var count = 0
        scooterResponsesMap.values.forEach {
            it.value?.sessions?.forEach { value ->
                if (value.type == ScooterSessionStatusResponse.Session.Type.Booking ||
                    value.type == ScooterSessionStatusResponse.Session.Type.Rent
                ) {
                    count++
                }
            }
            // The stored scooter id and active flag are read through the DI-resolved helper; a
            // null snapshot makes the company key an empty name.
            val mgpScooterReserveHelper = DiDependencyResolver.getScooterReserveHelper(context)
            val scooterId =
                mgpScooterReserveHelper.getScooterId(context, scooterCompany = it.value?.name ?: "")
            val bookingActive = mgpScooterReserveHelper.getBookingActive(
                context,
                companyName = it.value?.name ?: ""
            )
            // Comparing with == true counts a null snapshot as no outdated booking.
            if (it.value?.haveOutDatedScooterBookingSession(
                    id = scooterId,
                    sessionIsActive = bookingActive
                ) == true
            ) {
                count++
            }
        }
        return count
    }

    /**
     * One-off refresh: a successful response does not schedule another poll. A failed request
     * still retries through the company's handler, if one exists.
     */
    fun getScooterSessionByCompanyExplicitly(scooterCompany: String) {
        getScooterSessionByCompany(scooterCompany, repeatOnTimer = false)
    }

    /**
     * The request returns the sessions of all companies; only the entry whose name matches
     * scooterCompany is used.
     */
    private fun getScooterSessionByCompany(
        scooterCompany: String,
        repeatOnTimer: Boolean = true
    ) {
        // Taken before the request is sent, so the active rent card can tell
        // responses to older requests apart from newer state it already handled.
        val requestInitTimeStamp = System.nanoTime() // prevent state race timeLines.
        // Stored before enqueue so that startPeriodicSessionRequests and disposeSessions can
        // cancel the request while it is in flight.
        calls[scooterCompany] =
            scooterRequestService!!.getScooterBookingNewRefactored()
        calls[scooterCompany]?.enqueue(object : Callback<List<ScooterSessionStatusResponse>> {
            override fun onFailure(call: Call<List<ScooterSessionStatusResponse>>, t: Throwable) {
                Timber.d(tag + " getScooterSessionByCompany(${scooterCompany}) failed with ${t.localizedMessage}")
                // Retries after 10 s with the default repeatOnTimer of true, and only when a
                // handler exists for the company.
                handlers[scooterCompany]?.postDelayed({
                    getScooterSessionByCompany(scooterCompany)
                }, SCOOTER_SESSION_UPDATE_TIMER)
                t.printStackTrace()
            }

            override fun onResponse(
                call: Call<List<ScooterSessionStatusResponse>>,
                response: Response<List<ScooterSessionStatusResponse>>
            ) {
                // Company names are matched ignoring case, and the first match wins; no match
                // leaves the stored snapshot unchanged.
                response.body()
                    ?.firstOrNull { session -> session.name.equals(scooterCompany, true) }?.let {
                        Timber.d(tag + " getScooterSessionByCompany($scooterCompany) $it")
                        scooterResponsesMap[scooterCompany]?.postValue(it)
                        // Checked first so that an uninitialised card manager is not touched.
                        if (MapHelpersKit.isCardManagerInitialized()) {
                            val currentCard = MapHelpersKit.cardManager.currentCard
                            if (currentCard is ActiveScooterRentCardView)
                                currentCard.handleRentSessionFromRequest(
                                    sentTimeStamp = requestInitTimeStamp,
                                    scooterResponse = it
                                )
                        }
                        // Broadcasts the whole company response, not a single Session.
                        EventBus.getDefault().post(it)
                    } ?: run {
                    Timber.d(tag + " getScooterSessionByCompany($scooterCompany) is null (not found)")
                }
                // An absent snapshot or an empty session list stops polling by clearing the
                // company's handler; otherwise the next poll is scheduled only when repeatOnTimer
                // is set.
                if (scooterResponsesMap[scooterCompany]?.value?.sessions.isNullOrEmpty()) {
                    handlers[scooterCompany]?.removeCallbacksAndMessages(null)
                } else {
                    if (repeatOnTimer)
                        handlers[scooterCompany]?.postDelayed({
                            getScooterSessionByCompany(scooterCompany)
                        }, SCOOTER_SESSION_UPDATE_TIMER)
                }
            }
        })
    }

    /**
     * The context must be an Activity, because it is cast to get the UI manager that shows the
     * loader. The request uses the lowercased company name.
     */
    internal fun cancelScooterSession(
        context: Context,
        scooterCompany: String,
        callback: () -> Unit = {}
    ) {
        val activity = context as Activity
        val mgpUImanager = DiDependencyResolver.getUiManager(activity)
        mgpUImanager.setLoaderVisible(visible = true)
        scooterRequestService!!.cancelScooterBookingNew(scooterCompany.lowercase()).enqueue(object :
            Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                mgpUImanager.setLoaderVisible(visible = false)
                Timber.d(tag + " cancelScooterSession($scooterCompany) failed with ${t.localizedMessage}")
                t.printStackTrace()
            }

            override fun onResponse(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>
            ) {
                // Retrofit calls `onResponse` for every HTTP status, so the local booking state
                // below is cleared only when the server reports success.
                mgpUImanager.setLoaderVisible(visible = false)
                if (!response.isSuccessful) {
                    Toast.makeText(context, R.string.error_occurred, Toast.LENGTH_SHORT).show()
                    Timber.d(tag + " cancelScooterSession($scooterCompany) failed with code ${response.code()}")
                    return
                }
                // Arms the one-shot skip in handleRentSession for the next Booking socket event.
                bookingSessionIsEnded = true
                Timber.d(tag + " cancelScooterSession($scooterCompany) success")
                // Polling stops before the local booking is removed, so a poll already scheduled
                // cannot post it back.
                handlers[scooterCompany]?.removeCallbacksAndMessages(null)
                // Only the first Booking session of the company is removed; Rent sessions stay.
                val scooterSession =
                    scooterResponsesMap[scooterCompany]?.value?.sessions?.firstOrNull {
                        it.type == ScooterSessionStatusResponse.Session.Type.Booking
                    }
                scooterResponsesMap[scooterCompany]?.value?.sessions?.remove(scooterSession)
                setBookingActive(context, companyName = scooterCompany, active = false)
                // Writing an empty string clears the stored id; getScooterId also returns an empty
                // string when nothing is stored.
                setScooterId(context, scooterCompany = scooterCompany, scooterID = "")
                // The callback runs only after a successful cancel; failures and non-2xx responses
                // never call it.
                callback.invoke()
            }
        })
    }

    /**
     * The dialog text shows the snapshot's bookingsLeft, or 0 when the company has no snapshot.
     * Confirm reports an event and cancels the booking; dismiss only reports an event.
     */
    fun showCancelRentDialog(context: Context, scooterCompany: String, callback: () -> Unit = {}) {
        DialogBuilder(context).showDialog(
            title = context.getString(R.string.scooter_booking_want_to_cancel),
            description = context.getString(
                R.string.scooter_booking_free_cancellations_left,
                scooterResponsesMap[scooterCompany]?.value?.bookingsLeft ?: 0
            ),
            confirmButtonText = context.getString(R.string.companion_dialog_yes),
            cancelButtonText = context.getString(R.string.pay_no),
            visibleCancelButton = true,
            buttonDialogClickListener = object : DialogBuilder.ButtonDialogClickListener {
                override fun onConfirmClick() {
                    reportEvent("scooter_alert_booking_cancel_yes", scooterCompany)
                    cancelScooterSession(context, scooterCompany, callback = callback)
                }

                override fun onCancelClick() {
                    reportEvent("scooter_alert_booking_cancel_no", scooterCompany)
                }
            })
    }

    /**
     * The key is COMPANY_NAME_RENT followed by the company name as given, so different letter case
     * gives a different key; the default is false.
     */
    fun getBookingActive(context: Context, companyName: String): Boolean =
        PreferenceManager.getDefaultSharedPreferences(context)
            .getBoolean(COMPANY_NAME_RENT + companyName, false)

    fun setBookingActive(context: Context, companyName: String, active: Boolean) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putBoolean(COMPANY_NAME_RENT + companyName, active).apply()
    }

    /**
     * Shares the default preferences file with the booking flag but uses the SCOOTER_ID prefix.
     */
    fun setScooterId(ctx: Context, scooterCompany: String, scooterID: String) {
        PreferenceManager.getDefaultSharedPreferences(ctx).edit()
            .putString(SCOOTER_ID + scooterCompany, scooterID)
            .apply()
    }

    fun getScooterId(ctx: Context, scooterCompany: String) =
        PreferenceManager.getDefaultSharedPreferences(ctx)
            .getString(SCOOTER_ID + scooterCompany, "")

    /**
     * Only opens the rent status screen; the rent request itself is not sent here.
     */
    fun startScooterRent(
        ctx: Context,
        scooterInfo: ScooterInfo,
        withInsurance: Boolean,
        gPayToken: String = ""
    ) {
        ScooterRentStatusActivity.newInstance(
            ctx,
            scooterInfo,
            withInsurance,
            gPayToken = gPayToken
        )
    }

    /**
     * Uses a safe call, so nothing is sent and no message is shown when the service is unset. A
     * failed request and a non-2xx response both show the locked message.
     */
    fun unlockScooter(context: Context, scooterId: String) {
        scooterRequestService?.unlockScooter(scooterId)?.enqueue(object : Callback<Response<Unit>> {
            override fun onFailure(call: Call<Response<Unit>>, t: Throwable) {
                t.printStackTrace()
                Toast.makeText(context, R.string.urent_active_trip_lock_locked, Toast.LENGTH_SHORT)
                    .show()
            }

            override fun onResponse(call: Call<Response<Unit>>, response: Response<Response<Unit>>) {
                Timber.d(tag + " unlockScooter() response.isSuccessful = ${response.isSuccessful}")
                if (response.isSuccessful) {
                    Toast.makeText(
                        context,
                        R.string.urent_active_trip_lock_unlocked,
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    Toast.makeText(
                        context,
                        R.string.urent_active_trip_lock_locked,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

        })
    }

    /**
     * The context must be an Activity. The loader is hidden here only on failure or an empty body;
     * a non-null body leaves it visible.
     */
    fun pauseRent(context: Context, scooterId: String, userLocation: LatLng) {
        val activity = context as Activity
        val mgpUImanager = DiDependencyResolver.getUiManager(activity)
        mgpUImanager.setLoaderVisible(visible = true)
        scooterRequestService!!.pauseRent(
            scooterId,
            UserPositionForScooter(userLocation.latitude, userLocation.longitude)
        )
            .enqueue(object : Callback<ScooterSessionStatusResponse.Session> {
                override fun onFailure(
                    call: Call<ScooterSessionStatusResponse.Session>,
                    t: Throwable
                ) {
                    Toast.makeText(context, R.string.error_occurred, Toast.LENGTH_SHORT).show()
                    mgpUImanager.setLoaderVisible(visible = false)
                    t.printStackTrace()
                }

                override fun onResponse(
                    call: Call<ScooterSessionStatusResponse.Session>,
                    response: Response<ScooterSessionStatusResponse.Session>
                ) {
                    // Retrofit gives a null body for non-2xx responses too, so those take the
                    // error branch.
                    if (response.body() != null) {
                        Timber.d(tag + " pauseRent is successful")
                    } else {
                        Toast.makeText(context, R.string.error_occurred, Toast.LENGTH_SHORT).show()
                        mgpUImanager.setLoaderVisible(visible = false)
                        Timber.d(tag + " pauseRent is failed session is null")
                    }
                }

            })
    }

    /**
     * Mirrors pauseRent with the resume endpoint: the context must be an Activity, and the loader
     * is hidden here only on failure or an empty body.
     */
    fun resumeRent(context: Context, scooterId: String, userLocation: LatLng) {
        val activity = context as Activity
        val mgpUImanager = DiDependencyResolver.getUiManager(activity)
        mgpUImanager.setLoaderVisible(visible = true)
        scooterRequestService!!.resumeRent(
            scooterId,
            UserPositionForScooter(userLocation.latitude, userLocation.longitude)
        )
            .enqueue(object : Callback<ScooterSessionStatusResponse.Session> {
                override fun onFailure(
                    call: Call<ScooterSessionStatusResponse.Session>,
                    t: Throwable
                ) {
                    Toast.makeText(context, R.string.error_occurred, Toast.LENGTH_SHORT).show()
                    mgpUImanager.setLoaderVisible(visible = false)
                    t.printStackTrace()
                }

                override fun onResponse(
                    call: Call<ScooterSessionStatusResponse.Session>,
                    response: Response<ScooterSessionStatusResponse.Session>
                ) {
                    if (response.body() != null) {
                        Timber.d(tag + " resumeRent is successful")
                    } else {
                        Toast.makeText(context, R.string.error_occurred, Toast.LENGTH_SHORT).show()
                        mgpUImanager.setLoaderVisible(visible = false)
                        Timber.d(tag + " resumeRent is failed session is null")
                    }
                }

            })
    }

    /**
     * Fetches only for a logged-in user (non-null userToken) and only while the map is empty;
     * disposeSessions empties it, which allows a later fetch.
     */
    fun checkoutScooterSessionsOnStartOrLogin(context: Context) {
        val app = context.applicationContext as MGPApplication
        if (app.userToken != null) {
            if (scooterResponsesMap.isEmpty()) {
                getScooterSessions(context)
            }
        }
    }

    private fun getScooterSessions(context: Context) {
        val app = context.applicationContext as MGPApplication
        // Uses the application's service rather than the field, so this fetch does not depend on
        // setService.
        app.scooterRequestService.getScooterBookingNewRefactored()
            .enqueue(object : Callback<List<ScooterSessionStatusResponse>> {
                override fun onFailure(call: Call<List<ScooterSessionStatusResponse>>, t: Throwable) {
                    t.printStackTrace()
                }

                override fun onResponse(
                    call: Call<List<ScooterSessionStatusResponse>>,
                    response: Response<List<ScooterSessionStatusResponse>>
                ) {
                    response.body()?.let {
                        Timber.d("getScooterSessions() $it")
                        // Entries are written into the DI-resolved helper's map, one per company
                        // name, and a name that is already present is overwritten.
                        with(DiDependencyResolver.getScooterReserveHelper(context)) {
                            it.forEach { response ->
                                scooterResponsesMap[response.name] = MutableLiveData(response)
                            }
                        }
                        if (MapHelpersKit.isMapButtonsHelperInitialized())
                            MapHelpersKit.mapButtonRentManager.updateRentButtonVisibility(
                                tag + " checkoutSessionsOnStartOrLogin"
                            )
                        // Runs on this instance; the first polls fire 10 s later and by then need
                        // scooterRequestService to be set.
                        startPeriodicSessionRequests()
                    }
                }
            })
    }

    /**
     * No thread mode is given, so EventBus calls this on the thread that posts the event.
     */
    @Subscribe
    fun handleRentSession(session: ScooterSessionStatusResponse.Session) {
        Timber.d(tag + " Socket Update " + session)

        if (session.type == ScooterSessionStatusResponse.Session.Type.Booking && bookingSessionIsEnded) {
            bookingSessionIsEnded = false
            return
        }

        // The map key is the organisation with its first letter capitalised under Locale.ROOT, for
        // example "urent" becomes "Urent". A missing company gives null and nothing happens; when
        // add returns false, the session with the same id gets only the incoming rent.
        if (scooterResponsesMap[session.organisation.capitalize(Locale.ROOT)]?.value?.sessions?.add(
                session
            ) == false
        ) { // already known session: only its rent is updated
            scooterResponsesMap[session.organisation.capitalize(Locale.ROOT)]?.value?.sessions?.find { it -> it.id == session.id }?.let {
                it.rent = session.rent
            }
        }
    }

    /**
     * Stops every company's timer and cancels every stored call after the snapshots are cleared.
     * The EventBus registration stays in place.
     */
    fun disposeSessions() {
        scooterResponsesMap.clear()
        handlers.values.forEach { handler ->
            handler.removeCallbacksAndMessages(null)
        }
        handlers.clear()
        calls.values.forEach { call ->
            call.cancel()
        }
        if (MapHelpersKit.isMapButtonsHelperInitialized())
            // Refreshes the rent button because the snapshots it depends on are now gone.
            MapHelpersKit.mapButtonRentManager.updateRentButtonVisibility("MainActivity onResume()")
    }

    /**
     * Pairs with the registration in init and should be called when the instance is discarded.
     */
    fun unregisterSubscribe() {
        EventBus.getDefault().unregister(this)
    }

}
