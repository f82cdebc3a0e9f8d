/*
 * Drives a carsharing car card on the map: it loads card data, offers, bookings, cancellations and
 * ride state through two repositories and publishes each result on its own LiveData for the UI.
 * Every network call runs on Schedulers.single(), switches to the main thread, and then writes
 * LiveData or eventListener there. The mutable externalToken and userLocation are shared across
 * calls: most requests read them, several methods overwrite userLocation, and a failed auth for
 * one service clears the token. Booking and cancelling also keep an ActiveRentProvider in step by
 * upserting or removing ride items and then asking it to recheck rides. A separate one-second Rx
 * timer publishes elapsed ride seconds until it is stopped.
 */
package ru.garratra.map.card.carsharing.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import java.time.LocalDateTime
import java.time.temporal.ChronoUnit
import java.util.concurrent.TimeUnit

import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.toPersistentList

import org.greenrobot.eventbus.EventBus

import retrofit2.HttpException

import ru.garratra.base.active_rent.ActiveRentProvider
import ru.garratra.base.core.base.BaseViewModel
import ru.garratra.base.core.base.Events
import ru.garratra.base.data.model.active_rent.carsharing.AuthCarsharingType
import ru.garratra.base.data.model.active_rent.carsharing.CarsharingData
import ru.garratra.base.data.model.active_rent.carsharing.CarsharingRideCarStatus
import ru.garratra.base.data.model.active_rent.carsharing.CarsharingRideData
import ru.garratra.base.data.model.active_rent.carsharing.CarsharingRideItem
import ru.garratra.base.data.model.active_rent.carsharing.ForbiddenRentReason
import ru.garratra.base.payment.PaymentMethod
import ru.garratra.card.view.eventbus.CarsharingSessionRefreshEvent
import ru.garratra.core.launchUI
import ru.garratra.core__android.rx.toDeferred
import ru.garratra.core_data.api.ErrorResponse
import ru.garratra.core_data.api.HttpUserVisibleException
import ru.garratra.map.card.carsharing.data.model.CarsharingAuthBody
import ru.garratra.map.card.carsharing.data.model.CarsharingBooking
import ru.garratra.map.card.carsharing.data.model.CarsharingMarkBody
import ru.garratra.map.card.carsharing.data.model.CarsharingOffer
import ru.garratra.map.card.carsharing.data.model.CarsharingRideBody
import ru.garratra.map.card.carsharing.data.model.CarsharingRideCancel
import ru.garratra.map.card.carsharing.data.model.CarsharingRideCancelConfirmBody
import ru.garratra.map.card.carsharing.data.repository.CarsharingCardRepository
import ru.garratra.profile.carsharing.redesign.profile.data.repository.CarsharingProfileRepository
import ru.garratra.utils.MapHelpersKit
import ru.garratra.utils.ServerTimeHelper

/**
 * Error handling is shared through checkErrorMessage, and _carsharingBookLoader serves as the busy
 * flag that most requests set to true before they start and back to false when they finish.
 */
class CarsharingCardViewModel(
    private val _carsharingCardRepository: CarsharingCardRepository,
    private val _carsharingProfileRepository: CarsharingProfileRepository,
) : BaseViewModel() {

    /**
     * Sent with most repository calls, but it is not sent with the offer, mark and debt requests;
     * it becomes null after a failed auth for the service literal checked in checkErrorMessage.
     */
    private var externalToken: String? = null
    /**
     * Holds the last location passed in, so that onResume and carsharingTokenAuth can reload the
     * card without being given a location.
     */
    private var userLocation: String? = null

    private val _carsharingData = MutableLiveData<CarsharingData>()
    val carsharingData: LiveData<CarsharingData> = _carsharingData

    private val _carsharingRideData = MutableLiveData<CarsharingRideData>()
    val carsharingRideData: LiveData<CarsharingRideData> = _carsharingRideData

    private val _carsharingBookLoader = MutableLiveData<Boolean>()
    val carsharingBookLoader: LiveData<Boolean> = _carsharingBookLoader

    private val _carsharingOfferData = MutableLiveData<CarsharingOffer>()
    val carsharingOfferData: LiveData<CarsharingOffer> = _carsharingOfferData

    private val _carsharingOfferDataWithoutDialog = MutableLiveData<CarsharingOffer>()
    val carsharingOfferDataWithoutDialog: LiveData<CarsharingOffer> =
        _carsharingOfferDataWithoutDialog

    private val _carsharingRideCancel = MutableLiveData<CarsharingRideCancel>()
    val carsharingRideCancel: LiveData<CarsharingRideCancel> = _carsharingRideCancel

    private val _carsharingRideTimer = MutableLiveData<Int>()
    val carsharingRideTimer: LiveData<Int> = _carsharingRideTimer

    private val _carsharingErrorDeeplink = MutableLiveData<ErrorResponse>()
    val carsharingErrorDeeplink: LiveData<ErrorResponse> = _carsharingErrorDeeplink

    private val _removeYandexToken = MutableLiveData<String>()
    val removeYandexToken: LiveData<String> = _removeYandexToken

    private val _carsharingBooking: MutableLiveData<CarsharingBooking> = MutableLiveData()
    val carsharingBooking: LiveData<CarsharingBooking> = _carsharingBooking

    /**
     * Stops getAndDisplayCarsharingOffer from starting a second request while one is still in
     * flight.
     */
    private val _isUserDocumentationLoading = MutableLiveData(false)
    val isUserDocumentationLoading: LiveData<Boolean> = _isUserDocumentationLoading

    /**
     * Starts as an already completed subscription, so stopTimer and disposeCard can call dispose
     * before any timer has run without a null check.
     */
    private var updateTimerDisposable: Disposable = Observable.just(Unit).subscribe()

    override fun onResume() {
        super.onResume()

        // The card is reloaded only while no ride status is shown and a rent id is already known;
        // an active ride keeps the data it already has.
        if (_carsharingRideData.value?.status == null) {
            _carsharingData.value?.data?.id?.let { rent ->
                getCarsharingData(rent, userLocation)
            }
        }
    }

    /**
     * Ends the elapsed-time timer, because that subscription is kept outside the scopedByDestroy
     * calls.
     */
    override fun onCleared() {
        super.onCleared()

        stopTimer()
    }

    /**
     * This must run before the requests if they are to carry the token, since every call reads the
     * field as it is at that moment.
     */
    fun init(externalToken: String) {
        this.externalToken = externalToken
    }

    /**
     * A user-visible HTTP error that has a deep-link param goes to _carsharingErrorDeeplink, and
     * every other error becomes Events.ErrorWithMessage. The message is the server text when it is
     * non-empty, and the fixed fallback otherwise.
     */
    private fun checkErrorMessage(
        e: Throwable,
        service: String? = null
    ) {
        val isErrorError = e is HttpUserVisibleException

        var errorMessage: String? = null

        if (isErrorError) {
            e as HttpUserVisibleException
            val deepLinkParam = e.errorResponse?.deepLinkParam()
            // When errorResponse is null or has no deep-link param, the user sees a message; only
            // a response that has a deep-link param is handed over for deep-link handling.
            if (e.errorResponse == null || deepLinkParam == null) {
                errorMessage = if (
                    e.errorResponse?.message != null
                    && e.errorResponse?.message != ""
                ) {
                    e.errorResponse?.message ?: "Произошла ошибка"
                } else {
                    "Произошла ошибка"
                }

                eventListener.value = Events.ErrorWithMessage(errorMessage)
            } else {
                _carsharingErrorDeeplink.value = e.errorResponse!!
            }
        } else {
            eventListener.value = Events.ErrorWithMessage(
                e.message ?: "Произошла ошибка"
            )
        }

        // If the failure belongs to this one service, its token is dropped, and the service name
        // is emitted so the UI can remove the stored token as well.
        if (service == "yandex") {
            externalToken = null
            _removeYandexToken.value = service
        }
    }

    /**
     * Stores the location for later reloads and shows the loading state before the request starts.
     */
    fun getCarsharingData(id: String, userLocation: String?) {
        this.userLocation = userLocation
        eventListener.value = Events.Loading

        getCarsharingDataRequest(id, userLocation)
    }

    /**
     * On failure the map's single-car mode is turned off, and ErrorWithExit asks the UI to leave
     * the card. On success the loader is hidden and the booking controls are re-enabled.
     */
    private fun getCarsharingDataRequest(rent: String, location: String?) {
        scopedByDestroy(_carsharingCardRepository.getCarsharingDataAsync(rent, location, externalToken)
            .subscribeOn(Schedulers.single())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { e ->
                    checkErrorMessage(e)
                    // Если получение дааных от каршеринга упало с ошибкой, выключить режим одного авто
                    MapHelpersKit.mapButtonsHelper.singleModeDisable()
                    eventListener.value = Events.ErrorWithExit(e)
                },
                onSuccess = {
                    eventListener.value = Events.HideLoading
                    _carsharingData.value = it
                    _carsharingBookLoader.value = false
                }
            )
        )
    }

    /**
     * Offers from an auth of type Birthday go to the no-dialog LiveData, and every other type goes
     * to the dialog LiveData. Both carry the action to run once the offer is accepted.
     */
    fun getCarsharingOffer(
        service: String,
        authType: AuthCarsharingType,
        action: CarsharingOffer.AfterAcceptAction = CarsharingOffer.AfterAcceptAction.OpenPaymentSelection,
    ) {
        _carsharingBookLoader.value = true
        scopedByDestroy(_carsharingCardRepository.getCarsharingOffersDataAsync(service)
            .subscribeOn(Schedulers.single())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { e ->
                    checkErrorMessage(e)
                    _carsharingBookLoader.value = false
                },
                onSuccess = {
                    if (authType == AuthCarsharingType.Birthday) {
                        _carsharingOfferDataWithoutDialog.value = CarsharingOffer(
                            it,
                            afterAcceptAction = action,
                        )
                    } else {
                        _carsharingOfferData.value = CarsharingOffer(
                            it,
                            afterAcceptAction = action,
                        )
                    }

                    _carsharingBookLoader.value = false
                }
            )
        )
    }

    fun getAndDisplayCarsharingOffer(service: String) {
        // Any repeat call is ignored until the flag is cleared, either on success or in the
        // exception handler.
        if (_isUserDocumentationLoading.value == true) {
            return
        }
        _isUserDocumentationLoading.value = true

        // Any failure in the coroutine, the await included, resets the flag and then goes through
        // checkErrorMessage, so that a later tap can try again.
        launchUI(exceptionHandler = createExceptionHandler { throwable ->
            _isUserDocumentationLoading.value = false
            checkErrorMessage(throwable)
        }) {
            val carsharingOffers = _carsharingCardRepository
                .getCarsharingOffersDataAsync(service)
                .toDeferred(this@CarsharingCardViewModel)
                .await()
            _isUserDocumentationLoading.value = false

            sendEvent(
                CarsharingCardEvent.OpenUserOfferDocumentation(carsharingOffers)
            )
        }
    }

    /**
     * Books the first offer of the loaded card. If the card has no rent id or that offer has no
     * id, no request is sent.
     */
    fun setCarsharingRide(
        policyVersion: String? = null,
        userLocation: String?,
        paymentMethod: PaymentMethod,
        meansOfPayment: String,
        activeRentProvider: ActiveRentProvider
    ) {
        this.userLocation = userLocation
        _carsharingBookLoader.value = true

        val offer = _carsharingData.value?.data?.offer?.getOrNull(0)
        _carsharingData.value?.data?.id?.let { rentId ->
            offer?.id?.let { offerId ->
                val versionId = offer.versionPrice
                // The policy comes from the argument if one is given, then from the card's auth
                // policy, and otherwise it is empty.
                val policy = policyVersion ?: _carsharingData.value?.auth?.policy ?: ""
                val paymentInfo = CarsharingRideBody.PaymentInfo(meansOfPayment, paymentMethod.name)

                scopedByDestroy(_carsharingCardRepository.carsharingRideBookAsync(
                        CarsharingRideBody(rentId, offerId, policy, versionId, paymentInfo),
                        userLocation,
                        externalToken
                    )
                    .subscribeOn(Schedulers.single())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy(
                        onError = {
                            it.printStackTrace()

                            if (it is HttpUserVisibleException &&
                                (it.cause as HttpException).code() == 451
                            ) {
                                // A 451 response leads to the offer being fetched again with
                                // AuthCarsharingType.Dummy, which means the dialog LiveData, and a
                                // Book action that carries the same payment choice, so accepting
                                // the offer can repeat the booking. The loader is left on here
                                // because getCarsharingOffer clears it.
                                _carsharingData.value?.data?.service?.let {
                                    getCarsharingOffer(
                                        _carsharingData.value?.data!!.service,
                                        AuthCarsharingType.Dummy,
                                        action = CarsharingOffer.AfterAcceptAction.Book(
                                            paymentMethod = paymentMethod,
                                            meansOfPayment = meansOfPayment,
                                        ),
                                    )
                                } ?: run {
                                    // Without a service the offer cannot be fetched again, so the
                                    // 451 is reported like any other error.
                                    checkErrorMessage(it)
                                    _carsharingBookLoader.value = false
                                }
                            } else {
                                checkErrorMessage(it)
                                _carsharingBookLoader.value = false
                            }
                        },
                        onSuccess = {
                            _carsharingBookLoader.value = false
                            _carsharingRideData.value = it
                            activeRentProvider.upsertCarsharingRide(it.toRideItem())
                            activeRentProvider.checkCarsharingRide()
                            EventBus.getDefault().post(CarsharingSessionRefreshEvent())
                        }
                    ))
            }
        }
    }

    /**
     * A cancellation that needs confirmation takes two steps: this request comes first, and a 405
     * reply leads into carsharingRideCancelConfirm.
     */
    fun carsharingRideCancel(
        carsharingRideId: String,
        userLocation: String?,
        activeRentProvider: ActiveRentProvider
    ) {
        _carsharingBookLoader.value = true
        this.userLocation = userLocation

        scopedByDestroy(_carsharingCardRepository.carsharingCancelRequestAsync(carsharingRideId, userLocation, externalToken)
            .subscribeOn(Schedulers.single())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    if (it is HttpUserVisibleException && (it.cause as HttpException).code() == 405) {
                        // The confirm step is called with no confirmationRequestId, so it falls
                        // back to the parameter default of null.
                        carsharingRideCancelConfirm(carsharingRideId, userLocation = userLocation, activeRentProvider = activeRentProvider)
                    } else {
                        checkErrorMessage(it)
                        _carsharingBookLoader.value = false
                    }
                },
                onSuccess = {
                    _carsharingRideCancel.value = it
                    activeRentProvider.removeCarsharingRide(carsharingRideId)
                    activeRentProvider.checkCarsharingRide()
                }
            ))
    }

    /**
     * The loader is set again here, because this method can also be entered straight from the 405
     * path of carsharingRideCancel.
     */
    fun carsharingRideCancelConfirm(
        carsharingRideId: String,
        confirmationRequestId: String? = null,
        userLocation: String?,
        activeRentProvider: ActiveRentProvider
    ) {
        _carsharingBookLoader.value = true
        this.userLocation = userLocation

        scopedByDestroy(_carsharingCardRepository.carsharingCancelConfirmRequestAsync(
                carsharingRideId, CarsharingRideCancelConfirmBody(confirmationRequestId), userLocation, externalToken
            )
            .subscribeOn(Schedulers.single())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    checkErrorMessage(it)
                    _carsharingBookLoader.value = false
                },
                onSuccess = { state ->
                    _carsharingRideData.value = state
                    _carsharingBookLoader.value = false
                    when (state.status) {
                        // These three statuses take the ride out of the provider; any other status
                        // stores the updated ride there, for example when the server still shows
                        // it as active.
                        CarsharingRideCarStatus.Canceled,
                        CarsharingRideCarStatus.Finished,
                        CarsharingRideCarStatus.Canceling -> {
                            activeRentProvider.removeCarsharingRide(state.rideId)
                        }
                        else -> {
                            activeRentProvider.upsertCarsharingRide(state.toRideItem())
                        }
                    }

                    activeRentProvider.checkCarsharingRide()
                }
            ))
    }

    /**
     * On success the card is reloaded with the stored userLocation rather than this argument. The
     * service is passed to checkErrorMessage so that a failed auth can drop the token.
     */
    fun carsharingTokenAuth(userLocation: String, policyVersion: String, service: String) {
        scopedByDestroy(_carsharingCardRepository.carsharingTokenAuthAsync(
                CarsharingAuthBody(policyVersion), userLocation, externalToken, service = service
            )
            .subscribeOn(Schedulers.single())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    checkErrorMessage(it, service)
                    _carsharingBookLoader.value = false
                },
                onSuccess = {
                    eventListener.value = Events.Loading
                    _carsharingData.value?.data?.id?.let {
                        // The reload only happens when a card with a rent id is already loaded.
                        getCarsharingData(it, this.userLocation)
                    }
                }
            ))
    }

    /**
     * The single id is sent inside a list. A success makes the provider recheck its rides.
     */
    fun markCarsharingRide(id: String, activeRentProvider: ActiveRentProvider) {
        val body = CarsharingMarkBody(arrayListOf(id))
        scopedByDestroy(_carsharingCardRepository.markCarsharingRide(body)
            .subscribeOn(Schedulers.single())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                },
                onSuccess = {
                    activeRentProvider.checkCarsharingRide()
                }
            ))
    }

    /**
     * Shows a ride the caller already has without any request, and registers it with the provider.
     */
    fun setCarsharingActiveData(carsharingRideItem: CarsharingRideData, userLocation: String?, activeRentProvider: ActiveRentProvider) {
        this.userLocation = userLocation
        _carsharingRideData.value = carsharingRideItem
        activeRentProvider.upsertCarsharingRide(carsharingRideItem.toRideItem())
        eventListener.value = Events.HideLoading
    }

    /**
     * Only a UserDebt reason leads to a debt lookup first; any other case publishes a booking with
     * no failure reason straight away.
     */
    fun tryBookRide(data: CarsharingData) {
        if (data.data.forbiddenRentReason == ForbiddenRentReason.UserDebt) {
            scopedByDestroy(
                _carsharingProfileRepository.getCarsharingDebtList(data.data.service, externalToken)
                    .subscribeOn(Schedulers.single())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe { _carsharingBookLoader.value = true }
                    .subscribeBy(
                        onError = { throwable ->
                            checkErrorMessage(throwable)
                            _carsharingBookLoader.value = false
                        },
                        onSuccess = { debtResponse ->
                            _carsharingBookLoader.value = false

                            _carsharingBooking.value = CarsharingBooking(
                                data = data,
                                bookingFailedReason = CarsharingBooking.BookingFailedReason.Debt(
                                    amount = debtResponse.amount,
                                    debtInfo = debtResponse.items.filter {
                                            // Debt items are filtered down to this car's service.
                                            // For example, three items of which one matches give a
                                            // debtInfo of one item.
                                            d -> d.service == data.data.service
                                    }.toPersistentList(),
                                ).takeIf { debtResponse.items.isNotEmpty() },
                            )
                        }
                    )
            )
        } else {
            // A null bookingFailedReason lets the UI go ahead with booking.
            _carsharingBooking.value = CarsharingBooking(
                data = data,
                bookingFailedReason = null,
            )
        }
    }

    /**
     * Picks the ride whose car id matches the current car and publishes it, or publishes null when
     * none matches, which clears any earlier ride.
     */
    fun checkActiveSession(carsharingRideList: PersistentList<CarsharingRideItem>?, currentCarId: String) {
        val car = carsharingRideList?.firstOrNull { it.ride.car.id == currentCarId }

        car?.ride?.offer?.let {
            // Writes the ride's offer into the car as a one-element list, which changes the item
            // that is already in the list.
            car.ride.car.offer = listOf(car.ride.offer)
        }

        _carsharingRideData.value = car?.ride
    }

    /*
        Блок с таймером
     */
    fun setTimerValue(startAtTime: LocalDateTime) {
        // Any earlier timer is disposed first so that only one ever runs. The first value is also
        // published at once rather than after the first second.
        stopTimer()

        updateTimeString(startAtTime, this)

        // timer emits once after one second, and repeat subscribes again, so there is one tick
        // about every second until the timer is disposed.
        updateTimerDisposable = Observable.timer(
            1, TimeUnit.SECONDS
        )
            .subscribeOn(Schedulers.single())
            .repeat()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = {
                    updateTimeString(startAtTime, this)
                }
            )
    }

    /**
     * The elapsed time is measured against server time rather than device time. For example, a
     * startAt 100 seconds before the server's current time publishes 100.
     */
    private fun updateTimeString(startAt: LocalDateTime, model: CarsharingCardViewModel) {
        val nowAt = ServerTimeHelper.getServerLocalDateTime()

        val time = ChronoUnit.SECONDS.between(startAt, nowAt)
        model._carsharingRideTimer.value = time.toInt()
    }

    /**
     * The flag goes straight into the same loader LiveData that the requests toggle.
     */
    fun updateEnableBookingButtons(enable: Boolean) {
        _carsharingBookLoader.value = enable
    }

    /**
     * Disposing twice is harmless, because the field always holds a subscription.
     */
    fun stopTimer() {
        updateTimerDisposable.dispose()
    }

    /**
     * Stops the timer as well as the subscriptions held in compositeDisposable.
     */
    fun disposeCard() {
        updateTimerDisposable.dispose()
        compositeDisposable.dispose()
    }

    /**
     * Wraps the ride in the item form that ActiveRentProvider stores.
     */
    private fun CarsharingRideData.toRideItem(): CarsharingRideItem {
        return CarsharingRideItem(ride = this)
    }
}
