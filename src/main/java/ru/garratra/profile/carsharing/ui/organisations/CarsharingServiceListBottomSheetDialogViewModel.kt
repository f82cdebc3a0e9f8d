/*
 * Loads carsharing offers and performs token authorization for a chosen service through
 * CarsharingCardRepository, publishing results as LiveData. Each request takes the same path: a
 * Loading event, repository work on Schedulers.single(), delivery on the main thread, then either
 * a LiveData update or error routing through checkErrorMessage. The token stored by init is shared
 * state read by carsharingTokenAuth, so init must run first or the call goes out with a null
 * token.
 */
package ru.garratra.profile.carsharing.ui.organisations

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import ru.garratra.base.core.base.BaseViewModel
import ru.garratra.base.core.base.Events
import ru.garratra.base.data.model.active_rent.carsharing.AuthCarsharingType
import ru.garratra.core_data.api.ErrorResponse
import ru.garratra.core_data.api.HttpUserVisibleException
import ru.garratra.data.scooters.OffersData
import ru.garratra.map.card.carsharing.data.model.CarsharingAuthBody
import ru.garratra.map.card.carsharing.data.repository.CarsharingCardRepository

class CarsharingServiceListBottomSheetDialogViewModel(
    private val _carsharingCardRepository: CarsharingCardRepository
) : BaseViewModel() {

    private val _carsharingOfferData = MutableLiveData<OffersData>()
    val carsharingOfferData: LiveData<OffersData>
        get() = _carsharingOfferData

    private val _carsharingOfferDataWithoutDialog = MutableLiveData<OffersData>()
    val carsharingOfferDataWithoutDialog: LiveData<OffersData>
        get() = _carsharingOfferDataWithoutDialog

    private val _serviceScreen = MutableLiveData<String>()
    val serviceScreen: LiveData<String>
        get() = _serviceScreen

    private val _carsharingErrorDeeplink = MutableLiveData<ErrorResponse>()
    val carsharingErrorDeeplink: LiveData<ErrorResponse>
        get() = _carsharingErrorDeeplink

    private val _yandexAuthError = MutableLiveData<String>()
    val yandexAuthError: LiveData<String>
        get() = _yandexAuthError

    /**
     * Null until init is called; carsharingTokenAuth passes it on as it is.
     */
    private var externalToken: String? = null

    fun init(externalToken: String) {
        this.externalToken = externalToken
    }

    fun getCarsharingOffer(service: String, authType: AuthCarsharingType) {
        // LiveData values may only be set on the main thread, which is why results are observed on
        // AndroidSchedulers.mainThread before the callbacks below touch any LiveData.
        eventListener.value = Events.Loading
        val single = _carsharingCardRepository.getCarsharingOffersDataAsync(
            service
        ).subscribeOn(Schedulers.single())
            .observeOn(AndroidSchedulers.mainThread())

        scopedByDestroy(single.subscribeBy(
            onError = {
                checkErrorMessage(it)
                eventListener.value = Events.HideLoading
            },
            onSuccess = {
                if (authType == AuthCarsharingType.Birthday) {
                    // Birthday offers go to carsharingOfferDataWithoutDialog and every other auth
                    // type goes to carsharingOfferData, so an observer of one never receives the
                    // other's result.
                    _carsharingOfferDataWithoutDialog.value = it
                } else {
                    _carsharingOfferData.value = it
                }
                eventListener.value = Events.HideLoading
            }
        ))
    }

    fun carsharingTokenAuth(userLocation: String, policyVersion: String, service: String) {
        eventListener.value = Events.Loading
        val single = _carsharingCardRepository.carsharingTokenAuthAsync(
            CarsharingAuthBody(policyVersion),
            userLocation, externalToken, service = service
        ).subscribeOn(Schedulers.single()).observeOn(AndroidSchedulers.mainThread())

        scopedByDestroy(single.subscribeBy(
            onError = {
                if (service == "yandex") {
                    // Only the one service string checked here also gets this dedicated error
                    // value, set before the generic handling so its observer sees it first.
                    _yandexAuthError.value = service
                }
                checkErrorMessage(it)
                eventListener.value = Events.HideLoading
            },
            onSuccess = {
                _serviceScreen.value = service
            }
        ))
    }

    /**
     * Picks one of two error channels: an HttpUserVisibleException whose errorResponse has a
     * non-null deepLinkParam() is published whole on carsharingErrorDeeplink; any other throwable,
     * including such an exception without a deep link or with a null errorResponse, becomes
     * Events.Error.
     */
    private fun checkErrorMessage(throwable: Throwable) {
        if (throwable is HttpUserVisibleException) {
            if (throwable.errorResponse?.deepLinkParam() != null) {
                throwable.errorResponse?.let {
                    _carsharingErrorDeeplink.value = it
                }
            } else {
                eventListener.value = Events.Error(throwable)
            }
        } else {
            eventListener.value = Events.Error(throwable)
        }
    }
}
