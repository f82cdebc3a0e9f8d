/*
 * Wraps the repository's taxi settings calls for turning the service off, enabling it and reading
 * it at start. Each call runs on the io scheduler and is observed on the main thread, so the
 * LiveData setValue calls are made on the thread they require. Errors go to eventListener as
 * Events.Error. Most result flags are set and then immediately reset to null, so current observers
 * get the value once. An observer that attaches later sees only null. Each subscription is passed
 * to scopedByStop.
 */
package ru.garratra.ui.yandex_taxi.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import ru.garratra.base.core.base.BaseViewModel
import ru.garratra.base.core.base.Events
import ru.garratra.ui.taxi.data.model.TaxiEnableBody
import ru.garratra.ui.yandex_taxi.data.repository.YandexTaxiRepository

class YandexTaxiViewModel(private val yandexTaxiRepository: YandexTaxiRepository) : BaseViewModel() {

    /**
     * Becomes true only when the server reports the service disabled; an error or a response with
     * enabled=true both yield false.
     */
    private val _isServiceTurnedOff = MutableLiveData<Boolean?>()
    val isServiceTurnedOff: LiveData<Boolean?> get() = _isServiceTurnedOff

    /**
     * Carries the server's enabled value, for example true after a successful enable, and false on
     * error.
     */
    private val _isServiceEnabled = MutableLiveData<Boolean?>()
    val isServiceEnabled: LiveData<Boolean?> get() = _isServiceEnabled

    /**
     * Only written on a successful startup check; a failed check leaves it untouched.
     */
    private val _isServiceEnabledOnStart = MutableLiveData<Boolean?>()
    val isServiceEnabledOnStart: LiveData<Boolean?> get() = _isServiceEnabledOnStart

    /**
     * Unlike the other flags this is never reset to null, so it keeps the last value and replays
     * it to new observers.
     */
    private val _isActiveSession = MutableLiveData<Boolean?>()
    val isActiveSession: LiveData<Boolean?> get() = _isActiveSession

    fun turnOffService() {
        yandexTaxiRepository.setTaxiSettings(TaxiEnableBody(false))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    // Reset to null right after emitting so the result is handled only once
                    _isServiceTurnedOff.value = false
                    _isServiceTurnedOff.value = null
                    eventListener.value = Events.Error(it)
                },
                onSuccess = {
                    _isServiceTurnedOff.value = !it.enabled
                    _isServiceTurnedOff.value = null
                }
            )
            .scopedByStop()
    }

    fun enableService() {
        yandexTaxiRepository.setTaxiSettings(TaxiEnableBody(true))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    _isServiceEnabled.value = false
                    _isServiceEnabled.value = null
                    eventListener.value = Events.Error(it)
                },
                onSuccess = {
                    _isServiceEnabled.value = it.enabled
                    _isServiceEnabled.value = null
                }
            )
            .scopedByStop()
    }

    /**
     * On error only the event is emitted; neither flag changes.
     */
    fun checkServiceSettingsOnStart() {
        yandexTaxiRepository.getTaxiSettings()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    eventListener.value = Events.Error(it)
                },
                onSuccess = {
                    _isActiveSession.value = it.activeSession
                    _isServiceEnabledOnStart.value = it.enabled
                    _isServiceEnabledOnStart.value = null
                }
            )
            .scopedByStop()
    }
}
