/*
 * Loads and saves a taxi provider's enable settings through TaxiRepository, running each request
 * on RxJava's single scheduler and handling the result on the main thread. Loaded values go out
 * through taxiEnable, and errors or completion go out through eventListener.
 */
package ru.garratra.ui.taxi.ui.history

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import ru.garratra.base.core.base.BaseViewModel
import ru.garratra.base.core.base.Events
import ru.garratra.ui.taxi.data.model.TaxiEnable
import ru.garratra.ui.taxi.data.model.TaxiEnableBody
import ru.garratra.ui.taxi.data.repository.TaxiRepository

class TaxiHistoryViewModel(
    private val _taxiRepository: TaxiRepository
) : BaseViewModel() {

    private val _taxiEnable = MutableLiveData<TaxiEnable?>()
    val taxiEnable = _taxiEnable as LiveData<TaxiEnable?>

    /**
     * On success the value is stored before HideLoading is sent, so an observer reacting to the
     * event already sees the new settings.
     */
    fun getTaxiEnable(provider: String) {
        _taxiRepository.getTaxiSettings(provider)
            .subscribeOn(Schedulers.single())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    eventListener.value = Events.Error(it)
                },
                onSuccess = {
                    _taxiEnable.value = it
                    eventListener.value = Events.HideLoading
                }
            )
            .scopedByDestroy()
    }

    /**
     * A successful save leaves taxiEnable unchanged, so observers keep the old value until
     * getTaxiEnable runs again.
     */
    fun setTaxiEnable(provider: String, enable: TaxiEnableBody) {
        _taxiRepository.setTaxiSettings(provider, enable)
            .subscribeOn(Schedulers.single())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    eventListener.value = Events.Error(it)
                },
                onSuccess = {
                    eventListener.value = Events.HideLoading
                }
            )
            .scopedByDestroy()
    }

}
