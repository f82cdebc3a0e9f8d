/*
 * Holds the fields of an escort request form and loads the data the form needs: subway stations,
 * contact phones and a service agreement. Each form field lives in its own LiveData, which the
 * screen fills through the setters. sendEscortRequestBody reads all seven fields and sends them
 * only when none is null. Stations, contacts and the request itself run as RxJava singles,
 * subscribed on Schedulers.single() and observed on the main thread, and their failures go to
 * dataError. The agreement loads in a coroutine with its own loading flag, error and one-shot open
 * action.
 */
package ru.garratra.ui.escort.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.launch
import retrofit2.HttpException
import ru.garratra.base.core.base.BaseViewModel
import ru.garratra.core.exception.NoConnectivityException
import ru.garratra.ui.escort.data.model.Agreement
import ru.garratra.ui.escort.data.model.Contact
import ru.garratra.ui.escort.data.model.EscortRequestBody
import ru.garratra.ui.escort.data.model.MetroStation
import ru.garratra.ui.escort.data.repository.EscortRepository
import ru.garratra.utils.CommonUtils
import java.util.ArrayList

class EscortViewModel(private val _escortRepository: EscortRepository) : BaseViewModel() {
    // Открыть соглашение сразу после его загрузки
    private var pendingOpenAgreement = false
    // LiveData для UI состояний
    private val _userName = MutableLiveData<String>()
    val userName: LiveData<String> = _userName

    private val _userPhone = MutableLiveData<String>()
    val userPhone: LiveData<String> = _userPhone

    private val _dateTimeOfRoute = MutableLiveData<String>()
    val dateTimeOfRoute: LiveData<String> = _dateTimeOfRoute

    private val _stationFromId = MutableLiveData<String>()
    val stationFromId: LiveData<String> = _stationFromId

    private val _stationToId = MutableLiveData<String>()
    val stationToId: LiveData<String> = _stationToId

    private val _meetingPlace = MutableLiveData<String>()
    val meetingPlace: LiveData<String> = _meetingPlace

    private val _descriptionText = MutableLiveData<String>()
    val descriptionText: LiveData<String> = _descriptionText

    // LiveData для данных
    private val _contactPhones = MutableLiveData<Contact>()
    val contactPhones: LiveData<Contact> = _contactPhones

    /**
     * Stays null until the first successful getAgreement; openAgreementWebView reads its
     * serviceProvisionUrl to choose between opening it and fetching it first.
     */
    private val _agreement = MutableLiveData<Agreement?>()
    val agreement: LiveData<Agreement?> = _agreement

    private val _subwayStations = MutableLiveData<ArrayList<MetroStation>>()
    val subwayStations: LiveData<ArrayList<MetroStation>> = _subwayStations

    private val _successRequestId = MutableLiveData<String>()
    val successRequestId: LiveData<String> = _successRequestId

    private val _dataError = MutableLiveData<CommonUtils.ErrorModel?>()
    val dataError: LiveData<CommonUtils.ErrorModel?> = _dataError

    /**
     * Starts as false so the first getAgreement call passes its guard; it is true only while an
     * agreement load is running.
     */
    private val _agreementLoading = MutableLiveData(false)
    val agreementLoading: LiveData<Boolean> = _agreementLoading

    private val _agreementError = MutableLiveData<CommonUtils.ErrorModel?>()
    val agreementError: LiveData<CommonUtils.ErrorModel?> = _agreementError

    /**
     * Carries a one-shot event. LiveData hands its last value to every new observer, so the screen
     * calls clearAgreementAction after acting on it to keep it from firing again.
     */
    private val _agreementAction = MutableLiveData<AgreementAction?>()
    val agreementAction: LiveData<AgreementAction?> = _agreementAction

    // Методы для обновления данных формы
    fun setUserName(name: String) {
        _userName.value = name
    }

    fun setUserPhone(phone: String) {
        _userPhone.value = phone
    }

    fun setDateTimeOfRoute(dateTime: String) {
        _dateTimeOfRoute.value = dateTime
    }

    fun setStationFromId(stationFromId: String) {
        _stationFromId.value = stationFromId
    }

    fun setStationToId(stationToId: String) {
        _stationToId.value = stationToId
    }

    fun setMeetingPlace(place: String) {
        _meetingPlace.value = place
    }

    fun setDescription(description: String) {
        _descriptionText.value = description
    }

    // Методы загрузки данных
    fun getSubwayStations() {
        // The Rx chain is passed to scopedByDestroy; a failure leaves subwayStations at its
        // previous value and only sets dataError.
        scopedByDestroy(
            _escortRepository.getSubwayStationsAsync()
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onSuccess = {
                        _subwayStations.value = it
                    }, onError = {
                        when (it) {
                            is HttpException -> {
                                // When the response or its error body is null, checkError receives
                                // null.
                                _dataError.value =
                                    CommonUtils.checkError(it.response()?.errorBody()?.string())
                            }

                            is NoConnectivityException -> {
                                _dataError.value = CommonUtils.ErrorModel().apply {
                                    message = "NO_INTERNET_CONNECTION_MESSAGE_CONST"
                                }
                            }

                            else -> {
                                _dataError.value = CommonUtils.ErrorModel().apply {
                                    message = "Произошла ошибка"
                                }
                            }
                        }
                    }
                )
        )
    }

    fun getAgreement(){
        // Any call made while a load is running returns here, so requests never overlap;
        // openAgreementWebView depends on this to avoid a second fetch.
        if (_agreementLoading.value == true) return

        _agreementLoading.value = true
        // Clears the previous failure before a new attempt, so the screen does not show an old
        // error during the retry.
        _agreementError.value = null

        // viewModelScope runs on the main dispatcher, so setting .value directly inside the
        // coroutine is allowed.
        viewModelScope.launch {
            try {
                val agreement = _escortRepository.getAgreement()
                _agreement.value = agreement

                // Opens the agreement only when the fetch was started by openAgreementWebView. If
                // the loaded URL is still empty, openAgreementWebView sets the flag and calls
                // getAgreement, which returns at once because loading is still true. The next line
                // then resets the flag, so this cannot loop.
                if (pendingOpenAgreement) {
                    openAgreementWebView()
                    pendingOpenAgreement = false
                }

            } catch (e: Exception) {
                when (e) {
                    is NoConnectivityException -> {
                        handleAgreementError(e)
                    }
                    else -> {
                        handleAgreementError(e)
                    }
                }
                // A failed load drops the pending open, so a later successful load does not open
                // the agreement without a new request.
                pendingOpenAgreement = false
            } finally {
                // Runs on success and on failure, so the guard above never stays locked.
                _agreementLoading.value = false
            }
        }
    }
    /**
     * A URL that is not empty becomes an OpenWebViewAction. A null agreement, or a null or empty
     * URL, marks the open as pending and starts a fetch; getAgreement then opens the agreement
     * when the fetch finishes.
     */
    fun openAgreementWebView() {
        if (!_agreement.value?.serviceProvisionUrl.isNullOrEmpty()) {
            _agreementAction.value = AgreementAction.OpenWebViewAction(_agreement.value?.serviceProvisionUrl ?: "")
        } else {
            pendingOpenAgreement = true
            getAgreement()
        }
    }
    /**
     * Turns a failure into the ErrorModel shown for the agreement. An HTTP error body is parsed by
     * checkError, no connectivity gets a fixed message key, and any other failure gets a generic
     * message.
     */
    private fun handleAgreementError(error: Throwable) {
        _agreementError.value = when (error) {
            is HttpException -> {
                val errorBody = error.response()?.errorBody()?.string()
                CommonUtils.checkError(errorBody)
            }
            is NoConnectivityException -> {
                CommonUtils.ErrorModel().apply {
                    message = "NO_INTERNET_CONNECTION_MESSAGE_CONST"
                }
            }
            else -> {
                CommonUtils.ErrorModel().apply {
                    message = "Произошла ошибка"
                }
            }
        }
    }

    /**
     * Called after the screen handles an agreement action.
     */
    fun clearAgreementAction() {
        _agreementAction.value = null
    }

    /**
     * Clears only the agreement error; dataError is left unchanged.
     */
    fun clearError() {
        _agreementError.value = null
    }

    /**
     * Follows the same pattern as getSubwayStations, with the same error mapping, and fills
     * contactPhones on success.
     */
    fun getContactPhones() {
        scopedByDestroy(
            _escortRepository.getContactsAsync()
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onSuccess = {
                        _contactPhones.value = it
                    }, onError = {
                        when (it) {
                            is HttpException -> {
                                _dataError.value =
                                    CommonUtils.checkError(it.response()?.errorBody()?.string())
                            }

                            is NoConnectivityException -> {
                                _dataError.value = CommonUtils.ErrorModel().apply {
                                    message = "NO_INTERNET_CONNECTION_MESSAGE_CONST"
                                }
                            }

                            else -> {
                                _dataError.value = CommonUtils.ErrorModel().apply {
                                    message = "Произошла ошибка"
                                }
                            }
                        }
                    }
                )
        )
    }

    /**
     * The nested let calls produce a body only when all seven fields are non-null. If, for
     * example, setMeetingPlace was never called, escortRequest is null and the method returns
     * without a request and without an error. Empty strings still count as filled. On success, the
     * id from the response is put into successRequestId.
     */
    fun sendEscortRequestBody() {
        // Собираем все данные в один объект через let
        val escortRequest = _descriptionText.value?.let { description ->
            _stationToId.value?.let { stationToId ->
                _dateTimeOfRoute.value?.let { dateTimeOfRoute ->
                    _stationFromId.value?.let { stationFromId ->
                        _userName.value?.let { userName ->
                            _userPhone.value?.let { userPhone ->
                                _meetingPlace.value?.let { meetingPlace ->
                                    EscortRequestBody(
                                        addInformation = description,
                                        arrivalStationId = stationToId,
                                        dateTime = dateTimeOfRoute,
                                        departureStationId = stationFromId,
                                        fio = userName,
                                        phone = userPhone,
                                        venue = meetingPlace
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }

        // Выполняем запрос, если все данные заполнены
        escortRequest?.let { requestData ->
            scopedByDestroy(
                _escortRepository.sendEscortRequestAsync(requestData)
                    .subscribeOn(Schedulers.single())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy(
                        onSuccess = {
                            _successRequestId.value = it.id
                        },
                        onError = {
                            when (it) {
                                is HttpException -> {
                                    _dataError.value =
                                        CommonUtils.checkError(it.response()?.errorBody()?.string())
                                }

                                is NoConnectivityException -> {
                                    _dataError.value = CommonUtils.ErrorModel().apply {
                                        message = "NO_INTERNET_CONNECTION_MESSAGE_CONST"
                                    }
                                }

                                else -> {
                                    _dataError.value = CommonUtils.ErrorModel().apply {
                                        message = "Произошла ошибка"
                                    }
                                }
                            }
                        }
                    )
            )
        }
    }
}
