/*
 * Loads and saves a provider's taxi enable setting through TaxiRepository and exposes the loaded
 * state read-only as taxiEnable. Each request runs on the RxJava single scheduler and delivers its
 * result on the main thread. There, errors go to eventListener as Events.Error and success as
 * Events.HideLoading. Each subscription is handed to scopedByDestroy.
 */
package ru.garratra.ui.taxi.ui.profile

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

class TaxiProfileViewModel(private val _taxiRepository: TaxiRepository) : BaseViewModel() {
    private val _taxiEnable = MutableLiveData<TaxiEnable>()
    val taxiEnable: LiveData<TaxiEnable> = _taxiEnable

    fun getTaxiEnable(provider: String) {
        // Schedulers.single uses one shared thread, so a load and a save run one after another in
        // the order they were subscribed.
        scopedByDestroy(
            _taxiRepository.getTaxiSettings(provider)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = { eventListener.value = Events.Error(it) },
                    onSuccess = {
                        _taxiEnable.value = it
                        eventListener.value = Events.HideLoading
                    }
                )
        )
    }

    fun setTaxiEnable(provider: String, enable: TaxiEnableBody) {
        // Success only signals HideLoading, and taxiEnable keeps its last loaded value.
        scopedByDestroy(
            _taxiRepository.setTaxiSettings(provider, enable)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = { eventListener.value = Events.Error(it) },
                    onSuccess = { eventListener.value = Events.HideLoading }
                )
        )
    }
}
