/*
 * Holds the state behind a scooter card screen: scooter data, nearby subway stations, address,
 * offers, organizations, debts, unlock and end-of-rent results, and three elapsed-time counters.
 * Each public action calls UniversalScooterCardRepository, subscribes on Schedulers.single(),
 * delivers on the Android main thread, and passes the subscription to scopedByDestroy. Successes
 * go into their own LiveData, and almost every failure goes to the shared universalScooterError.
 * Loading the card with getUniversalScooterData also triggers the subway lookup, the geocoder
 * address lookup and an active-session check. The booking, rent and pause counters are separate Rx
 * subscriptions that tick once a second until stopped, reset or cleared.
 */
package ru.garratra.ui.universal_scooter.scooter_card.ui

import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.mapbox.mapboxsdk.geometry.LatLng

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import java.time.LocalDateTime
import java.time.temporal.ChronoUnit
import java.util.concurrent.TimeUnit

import kotlin.coroutines.CoroutineContext

import kotlinx.collections.immutable.PersistentList
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import ru.garratra.base.active_rent.ActiveRentProvider
import ru.garratra.base.core.base.BaseViewModel
import ru.garratra.base.data.model.universal_scooter.ScooterBeepRequest
import ru.garratra.base.data.model.universal_scooter.ScooterBookBody
import ru.garratra.base.data.model.universal_scooter.ScooterCardData
import ru.garratra.base.data.model.universal_scooter.ScooterDebtAmount
import ru.garratra.base.data.model.universal_scooter.ScooterOfferBody
import ru.garratra.base.data.model.universal_scooter.ScooterOfferData
import ru.garratra.base.data.model.universal_scooter.ScooterOrganizations
import ru.garratra.base.data.model.universal_scooter.ScooterPauseRequest
import ru.garratra.base.data.model.universal_scooter.ScooterProfileData
import ru.garratra.base.data.model.universal_scooter.ScooterRegisterBody
import ru.garratra.base.data.model.universal_scooter.ScooterRentEndAvailability
import ru.garratra.base.data.model.universal_scooter.ScooterRentEndAvailabilityRequest
import ru.garratra.base.data.model.universal_scooter.UniversalScooterError
import ru.garratra.base.data.model.universal_scooter.UniversalScooterErrorSource
import ru.garratra.base.data.repository.ApplicationRepository
import ru.garratra.card.view.DefaultBaseCardView
import ru.garratra.core.Coordinates
import ru.garratra.core_data.api.HttpUserVisibleException
import ru.garratra.data.scooters.ScooterDebt
import ru.garratra.data.scooters.ScooterDebtPaymentInfo
import ru.garratra.map.card.water_station.data.model.SubwayNearItem
import ru.garratra.ui.universal_scooter.scooter_card.data.repository.UniversalScooterCardRepository
import ru.garratra.utils.ServerTimeHelper
import ru.garratra.utils.Utils

/**
 * The repository serves every network call, ApplicationRepository is used only for geocoding, and
 * ActiveRentProvider is asked to recheck scooter sessions after every call that can change a
 * rent's state.
 */
class UniversalScooterCardViewModel(
    private val _universalScooterCardRepository: UniversalScooterCardRepository,
    private val _applicationRepository: ApplicationRepository,
    private val _activeRentProvider: ActiveRentProvider,
) : BaseViewModel() {

    var listener: DefaultBaseCardView.BuildRouteToCardListener? = null

    private val _universalScooterData = MutableLiveData<ScooterCardData?>()
    val universalScooterData: LiveData<ScooterCardData?> = _universalScooterData

    private val _nearSubwayData = MutableLiveData<PersistentList<SubwayNearItem>?>()
    val nearSubwayData: LiveData<PersistentList<SubwayNearItem>?> = _nearSubwayData

    private val _universalScooterError = MutableLiveData<UniversalScooterError?>()
    val universalScooterError: LiveData<UniversalScooterError?> = _universalScooterError

    private val _universalScooterOfferData = MutableLiveData<ScooterOfferData?>()
    val universalScooterOfferData: LiveData<ScooterOfferData?> = _universalScooterOfferData
    private val _universalScooterOfferDataUrl = MutableLiveData<String?>()
    val universalScooterOfferDataUrl: LiveData<String?> = _universalScooterOfferDataUrl

    private val _universalScooterOrganization = MutableLiveData<ScooterOrganizations?>()
    val universalScooterOrganization: LiveData<ScooterOrganizations?> = _universalScooterOrganization
    private val _universalScooterOrganizationProfile = MutableLiveData<ScooterProfileData?>()
    val universalScooterOrganizationProfile: LiveData<ScooterProfileData?> = _universalScooterOrganizationProfile
    private val _universalScooterOrganizationDebt = MutableLiveData<ScooterDebt?>()
    val universalScooterOrganizationDebt: LiveData<ScooterDebt?> = _universalScooterOrganizationDebt

    private val _scooterUnlock = MutableLiveData<Boolean?>()
    val scooterUnlock: LiveData<Boolean?> = _scooterUnlock

    private val _universalScooterBookingTimer = MutableLiveData<Int>()
    val universalScooterBookingTimer: LiveData<Int> = _universalScooterBookingTimer

    private val _universalScooterRentTimer = MutableLiveData<Int?>()
    val universalScooterRentTimer: LiveData<Int?> = _universalScooterRentTimer

    private val _universalScooterPauseTimer = MutableLiveData<Int?>()
    val universalScooterPauseTimer: LiveData<Int?> = _universalScooterPauseTimer

    private val _endSessionAvailability = MutableLiveData<ScooterRentEndAvailability?>()
    val endSessionAvailability: LiveData<ScooterRentEndAvailability?> = _endSessionAvailability

    /**
     * Each timer handle starts as a subscription to an already-completed Observable, so stop and
     * reset can call dispose() before any timer has run without a null check.
     */
    private var _updateTimerDisposable = Observable.just(Unit).subscribe()
    private var _updateRentTimerDisposable = Observable.just(Unit).subscribe()
    private var _updatePauseTimerDisposable = Observable.just(Unit).subscribe()

    private val _address = MutableLiveData<String?>()
    val address: LiveData<String?> = _address
    private val _universalScooterDebt = MutableLiveData<ScooterDebtAmount?>()
    val universalScooterDebt: LiveData<ScooterDebtAmount?> = _universalScooterDebt

    /**
     * This sets LiveData.value directly, so the caller must be on the main thread; it replaces the
     * card without a fetch and without the subway or address lookups.
     */
    fun updateScooterData(scooterData: ScooterCardData) {
        _universalScooterData.value = scooterData
    }

    /**
     * This resets only the card-level state: organization, profile, debt, address and the last
     * timer values keep their contents. It disposes the three timers and clears the base class's
     * compositeDisposable.
     */
    fun disposeCard() {
        _universalScooterData.value = null
        _nearSubwayData.value = null
        _universalScooterError.value = null
        _universalScooterOfferData.value = null
        _universalScooterOfferDataUrl.value = null
        _scooterUnlock.value = null
        _endSessionAvailability.value = null
        _updateTimerDisposable.dispose()
        _updateRentTimerDisposable.dispose()
        _updatePauseTimerDisposable.dispose()
        compositeDisposable.clear()
    }

    /**
     * This clears what an auth flow shows (error, offer, offer URL, organization list) and leaves
     * card and profile data in place.
     */
    fun disposeAuth() {
        _universalScooterError.value = null
        _universalScooterOfferData.value = null
        _universalScooterOfferDataUrl.value = null
        _universalScooterOrganization.value = null
    }

    /**
     * This clears the loaded profile and any offer or offer URL, so the next profile view starts
     * empty.
     */
    fun disposeProfile() {
        _universalScooterOrganizationProfile.value = null
        _universalScooterOfferData.value = null
        _universalScooterOfferDataUrl.value = null
    }

    /**
     * Checks an organization's debt before continuing: a positive amount is published for the UI,
     * otherwise the caller's action runs instead.
     */
    fun getScooterOrganizationDebt(alias: String, action: () -> (Unit)) {
        scopedByDestroy(
            _universalScooterCardRepository
                .scooterDebt(alias = alias)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onSuccess = { data ->
                        if (data.amount > 0) {
                            // For example, an amount of 150 sets the debt LiveData and action is
                            // skipped. An amount of 0 runs action and leaves the debt LiveData
                            // unchanged.
                            _universalScooterOrganizationDebt.value = data
                        } else {
                            action.invoke()
                        }
                    },
                    onError = {
                        _universalScooterError.value = UniversalScooterError(throwable = it)
                    }
                ),
        )
    }

    /**
     * On success the card is refetched by the same id, which also reruns the subway, address and
     * session lookups, and active sessions are rechecked right away.
     */
    fun bookScooter(id: String, body: ScooterBookBody) {
        scopedByDestroy(
            _universalScooterCardRepository
                .bookScooter(id = id, body = body)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onSuccess = { data ->
                        getUniversalScooterData(id)
                        _activeRentProvider.checkScooterActiveSessions()
                    },
                    onError = {
                        // An unsigned offer is loaded so the user can sign it before booking
                        if (
                            it is HttpUserVisibleException
                            && it.errorResponse?.code == "OfferNotSigned"
                        ) {
                            // The offer goes into universalScooterOfferData and no error is
                            // published, so the UI sees an offer to sign rather than a failure.
                            getScooterOffer(id)
                        } else {
                            _universalScooterError.value = UniversalScooterError(throwable = it)
                        }
                    }
                ),
        )
    }

    /**
     * Cancelling follows the same refresh path as booking: it refetches the card and rechecks
     * active sessions, and it has no offer fallback on error.
     */
    fun cancelBookScooter(id: String) {
        scopedByDestroy(
            _universalScooterCardRepository
                .cancelBookScooter(id = id)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onSuccess = { data ->
                        getUniversalScooterData(id)
                        _activeRentProvider.checkScooterActiveSessions()
                    },
                    onError = {
                        _universalScooterError.value = UniversalScooterError(throwable = it)
                    }
                ),
        )
    }

    /**
     * Pays an organization debt. A failure is published to the shared error LiveData and also
     * passed to errorAction, so the caller can react on its own. action runs only on success.
     */
    fun getScooterOrganizationDebtPay(
        alias: String,
        body: ScooterDebtPaymentInfo,
        errorAction: (Throwable) -> (Unit),
        action: () -> (Unit)
    ) {
        scopedByDestroy(
            _universalScooterCardRepository
                .scooterDebtPay(alias = alias, body = body)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onSuccess = { data ->
                        action.invoke()
                    },
                    onError = {
                        _universalScooterError.value = UniversalScooterError(throwable = it)
                        errorAction.invoke(it)
                    }
                ),
        )
    }

    /**
     * The single callback reports the result: null means the alias was deactivated, and a
     * throwable means it failed, after the error has also been published.
     */
    fun getScooterOrganizationDeactivateAlias(alias: String, action: ((Throwable?) -> (Unit))) {
        scopedByDestroy(
            _universalScooterCardRepository
                .getScooterOrganizationDeactivateAlias(alias = alias)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onSuccess = { data ->
                        action.invoke(null)
                    },
                    onError = {
                        _universalScooterError.value = UniversalScooterError(throwable = it)
                        action.invoke(it)
                    }
                ),
        )
    }

    /**
     * Loads the organization profile for an alias into universalScooterOrganizationProfile, which
     * disposeProfile clears.
     */
    fun getScooterOrganizationAlias(alias: String) {
        scopedByDestroy(
            _universalScooterCardRepository
                .getScooterProfile(alias = alias)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onSuccess = { data ->
                        _universalScooterOrganizationProfile.value = data
                    },
                    onError = {
                        _universalScooterError.value = UniversalScooterError(throwable = it)
                    }
                ),
        )
    }

    /**
     * Loads the organization list with no parameters, and disposeAuth clears it again.
     */
    fun getScooterOrganization() {
        scopedByDestroy(
            _universalScooterCardRepository
                .getScooterOrganization()
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onSuccess = { data ->
                        _universalScooterOrganization.value = data
                    },
                    onError = {
                        _universalScooterError.value = UniversalScooterError(throwable = it)
                    }
                ),
        )
    }

    /**
     * Registers with a scooter id. The caller's action runs only on success, and a failure is
     * reported only through the error LiveData.
     */
    fun registerScooter(id: String, body: ScooterRegisterBody, action: () -> (Unit)) {
        scopedByDestroy(
            _universalScooterCardRepository
                .registerScooter(id, body)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onSuccess = { data ->
                        action.invoke()
                    },
                    onError = {
                        _universalScooterError.value = UniversalScooterError(throwable = it)
                    }
                ),
        )
    }

    /**
     * This is the alias-keyed variant of registerScooter, with the same success and error
     * handling.
     */
    fun registerScooterByAlias(alias: String, body: ScooterRegisterBody, action: () -> (Unit)) {
        scopedByDestroy(
            _universalScooterCardRepository
                .registerScooterByAlias(alias, body)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onSuccess = { data ->
                        action.invoke()
                    },
                    onError = {
                        _universalScooterError.value = UniversalScooterError(throwable = it)
                    }
                ),
        )
    }

    /**
     * Sends an offer decision for a scooter id. action runs only after the server accepts it.
     */
    fun setScooterOffer(id: String, body: ScooterOfferBody, action: () -> (Unit)) {
        scopedByDestroy(
            _universalScooterCardRepository
                .setScooterOfferById(id, body)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onSuccess = { data ->
                        action.invoke()
                    },
                    onError = {
                        _universalScooterError.value = UniversalScooterError(throwable = it)
                    }
                ),
        )
    }

    /**
     * This is the alias-keyed variant of setScooterOffer.
     */
    fun setScooterOfferByAlias(alias: String, body: ScooterOfferBody, action: () -> (Unit)) {
        scopedByDestroy(
            _universalScooterCardRepository
                .setScooterOfferByAlias(alias, body)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onSuccess = { data ->
                        action.invoke()
                    },
                    onError = {
                        _universalScooterError.value = UniversalScooterError(throwable = it)
                    }
                ),
        )
    }

    /**
     * Also reached from bookScooter when the server reports an unsigned offer.
     */
    fun getScooterOffer(id: String) {
        scopedByDestroy(
            _universalScooterCardRepository
                .getScooterOfferById(id)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onSuccess = { data ->
                        _universalScooterOfferData.value = data
                    },
                    onError = {
                        _universalScooterError.value = UniversalScooterError(throwable = it)
                    }
                ),
        )
    }

    /**
     * Loads the full offer for an alias into the same LiveData as getScooterOffer, so an observer
     * cannot tell which key produced it.
     */
    fun getScooterOfferByAlias(alias: String) {
        scopedByDestroy(
            _universalScooterCardRepository
                .getScooterOfferByAlias(alias)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onSuccess = { data ->
                        _universalScooterOfferData.value = data
                    },
                    onError = {
                        _universalScooterError.value = UniversalScooterError(throwable = it)
                    }
                ),
        )
    }

    /**
     * Makes the same request as getScooterOfferByAlias but publishes only summary.offerUrl, to a
     * separate LiveData, leaving universalScooterOfferData untouched.
     */
    fun getScooterOfferByAliasForUrl(alias: String) {
        scopedByDestroy(
            _universalScooterCardRepository
                .getScooterOfferByAlias(alias)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onSuccess = { data ->
                        _universalScooterOfferDataUrl.value = data.summary.offerUrl
                    },
                    onError = {
                        _universalScooterError.value = UniversalScooterError(throwable = it)
                    }
                ),
        )
    }

    /**
     * The main card load. It publishes the data first, then starts three follow-ups: the three
     * nearest subway stations for the scooter's position, a geocoded address for the same point,
     * and an active-session recheck. The follow-ups run independently, so each of their LiveData
     * values can arrive in any order after the card.
     */
    fun getUniversalScooterData(id: String) {
        scopedByDestroy(
            _universalScooterCardRepository
                .getUniversalScooterDataAsync(id = id)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onSuccess = { data ->
                        _universalScooterData.value = data
                        getNearSubway(Utils.getLatLngString(LatLng(data.lat, data.lng)))
                        getAddressFromCoordinates(coordinates = Coordinates(data.lat, data.lng))
                        _activeRentProvider.checkScooterActiveSessions()
                    },
                    onError = {
                        it.printStackTrace()
                        _universalScooterError.value = UniversalScooterError(throwable = it)
                    }
                ),
        )
    }

    /**
     * The debt is published with postValue although this callback already runs on the main thread,
     * so observers get it on a later main-loop pass rather than at once.
     */
    fun getUniversalScooterDebt(organisationName: String) {
        scopedByDestroy(
            _universalScooterCardRepository.getScooterDebt(organisationName)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onSuccess = { data ->
                        _universalScooterDebt.postValue(data)
                    },
                    onError = {
                        _universalScooterError.value = UniversalScooterError(throwable = it)
                    }
                )
        )
    }

    /**
     * A failure here is only logged and never reaches universalScooterError, so the user sees
     * nothing. Success triggers only a session recheck.
     */
    fun setViewScooterSession(id: String) {
        scopedByDestroy(
            _universalScooterCardRepository
                .viewSessionScooter(id = id)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onSuccess = { data ->
                        _activeRentProvider.checkScooterActiveSessions()
                    },
                    onError = {
                        Log.e("setViewScooterSession", it.stackTraceToString())
                    }
                ),
        )
    }

    /**
     * The position is the string form built by Utils.getLatLngString in getUniversalScooterData. A
     * failure publishes null rather than an error, so a lost subway list never shows an error.
     */
    private fun getNearSubway(position: String) {
        scopedByDestroy(
            _universalScooterCardRepository
                .getNearSubway(
                    position = position,
                    limit = 3,
                ).subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onSuccess = { data ->
                        _nearSubwayData.value = data
                    },
                    onError = {
                        _nearSubwayData.value = null
                    }
                ),
        )
    }

    /**
     * Disposing a finished or already-disposed handle is allowed, so this may be called any number
     * of times.
     */
    fun stopBookingTimer() {
        _updateTimerDisposable.dispose()
    }

    /**
     * Stops any previous booking timer, publishes the value at once so the UI need not wait a
     * second, then ticks about once a second. timer(1s).repeat() resubscribes after each single
     * emission. Each tick recomputes from startAtTime rather than adding one, so missed or late
     * ticks cause no drift. The immediate update sets LiveData.value on the calling thread, so
     * this must be called on the main thread.
     */
    fun setBookingTimerValue(startAtTime: LocalDateTime) {
        stopBookingTimer()
        updateBookingTimeString(startAtTime)
        _updateTimerDisposable = Observable.timer(1, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.single())
            .repeat()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = {
                    updateBookingTimeString(startAtTime)
                },
            )
    }

    /**
     * The value is whole seconds from time to the server-adjusted clock. For example, a start of
     * 10:00:00 against a server time of 10:02:05 gives 125. A start later than server time gives a
     * negative number.
     */
    private fun updateBookingTimeString(time: LocalDateTime) {
        val diff = ChronoUnit.SECONDS.between(
            time,
            ServerTimeHelper.getServerLocalDateTime(),
        )

        _universalScooterBookingTimer.value = diff.toInt()
    }

    /**
     * The rent timer has its own handle, so stopping it leaves the booking and pause timers
     * running.
     */
    fun stopRentTimer() {
        _updateRentTimerDisposable.dispose()
    }

    /**
     * This follows the same schedule as setBookingTimerValue: stop, publish at once, then
     * recompute about once a second from the fixed start time.
     */
    fun setRentTimerValue(startAtTime: LocalDateTime) {
        stopRentTimer()
        updateRentTimeString(startAtTime)
        _updateRentTimerDisposable = Observable.timer(1, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.single())
            .repeat()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = {
                    updateRentTimeString(startAtTime)
                },
            )
    }

    /**
     * The value is seconds elapsed since the rent start, measured on the server clock. The Long
     * result is narrowed with toInt().
     */
    private fun updateRentTimeString(time: LocalDateTime) {
        val diff = ChronoUnit.SECONDS.between(
            time,
            ServerTimeHelper.getServerLocalDateTime(),
        )

        _universalScooterRentTimer.value = diff.toInt()
    }

    /**
     * Only the pause handle is disposed, and the last pause value stays in
     * universalScooterPauseTimer.
     */
    fun stopPauseTimer() {
        _updatePauseTimerDisposable.dispose()
    }

    /**
     * This follows the same schedule as the other two timers, with its own handle.
     */
    fun setPauseTimerValue(startAtTime: LocalDateTime) {
        stopPauseTimer()
        updatePauseTimeString(startAtTime)
        _updatePauseTimerDisposable = Observable.timer(1, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.single())
            .repeat()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = {
                    updatePauseTimeString(startAtTime)
                },
            )
    }

    /**
     * The value is seconds elapsed since the pause started. For example, a pause started 90
     * seconds of server time ago publishes 90.
     */
    private fun updatePauseTimeString(time: LocalDateTime) {
        val diff = ChronoUnit.SECONDS.between(
            time,
            ServerTimeHelper.getServerLocalDateTime(),
        )

        _universalScooterPauseTimer.value = diff.toInt()
    }

    /**
     * Runs the geocoder lookup in viewModelScope so it is cancelled with the ViewModel. The lookup
     * runs on Dispatchers.IO and the result is posted back.
     */
    private fun getAddressFromCoordinates(coordinates: Coordinates) {
        val scope = viewModelScope
        // Exceptions thrown out of the coroutine, rather than returned as a failed result, land
        // here and are only logged.
        val handler: CoroutineContext =
            CoroutineExceptionHandler { _, throwable ->
                scope.launch {
                    Log.e("getAddressFromCoordinates", throwable.stackTraceToString())
                }
            }
        scope.launch(handler) {
            val address = withContext(Dispatchers.IO) {
                _applicationRepository.getAddressByGeocoder(coordinates)
            }

            // A failed result is dropped without an error, so address keeps whatever value it had
            // before.
            if (address.isSuccess) {
                _address.postValue(address.getOrThrow().name)
            }
        }
    }

    /**
     * The server's response is taken as the new card state directly, with no extra fetch, and
     * active sessions are then rechecked.
     */
    fun pauseScooterSession(id: String, body: ScooterPauseRequest) {
        scopedByDestroy(
            _universalScooterCardRepository
                .pauseSessionScooter(id = id, body = body)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onSuccess = { data ->
                        _universalScooterData.value = data
                        _activeRentProvider.checkScooterActiveSessions()
                    },
                    onError = {
                        _universalScooterError.value = UniversalScooterError(throwable = it)
                    }
                ),
        )
    }

    /**
     * This mirrors pauseScooterSession: the response replaces the card data and sessions are
     * rechecked.
     */
    fun resumeScooterSession(id: String, body: ScooterPauseRequest) {
        scopedByDestroy(
            _universalScooterCardRepository
                .resumeSessionScooter(id = id, body = body)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onSuccess = { data ->
                        _universalScooterData.value = data
                        _activeRentProvider.checkScooterActiveSessions()
                    },
                    onError = {
                        _universalScooterError.value = UniversalScooterError(throwable = it)
                    }
                ),
        )
    }

    /**
     * The id comes from the card currently shown. If no card is loaded, the method returns without
     * a request or an error.
     */
    fun unlockScooter() {
        val id = _universalScooterData.value?.id ?: return
        scopedByDestroy(
            _universalScooterCardRepository
                .unlockScooter(id = id)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onSuccess = {
                        _scooterUnlock.value = true
                    },
                    onError = {
                        _universalScooterError.value = UniversalScooterError(throwable = it)
                    }
                ),
        )
    }

    /**
     * No success handler is given, so a completed beep changes no state; only failures reach the
     * UI.
     */
    fun beepScooter(id: String, body: ScooterBeepRequest) {
        scopedByDestroy(
            _universalScooterCardRepository
                .beepScooter(id = id, body = body)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = {
                        _universalScooterError.value = UniversalScooterError(throwable = it)
                    }
                ),
        )
    }

    /**
     * Errors are tagged with CHECK_AVAILABILITY so observers can tell a failed end-of-rent check
     * apart from other failures on the same LiveData.
     */
    fun getEndSessionAvailability(id: String, body: ScooterRentEndAvailabilityRequest) {
        scopedByDestroy(
            _universalScooterCardRepository
                .getEndSessionAvailability(id = id, body = body)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onSuccess = {
                        _endSessionAvailability.value = it.availability
                    },
                    onError = {
                        _universalScooterError.value = UniversalScooterError(
                            throwable = it,
                            source = UniversalScooterErrorSource.CHECK_AVAILABILITY,
                        )
                    }
                ),
        )
    }

    /**
     * The timer handles are never passed to scopedByDestroy, so they are disposed here explicitly;
     * otherwise their ticks would keep writing to LiveData after the ViewModel is gone.
     */
    override fun onCleared() {
        super.onCleared()

        stopBookingTimer()
        stopRentTimer()
        stopPauseTimer()
    }
}
