/*
 * Fetches carsharing zone data for a zone id and publishes it through LiveData, while outcomes go
 * to eventListener. The repository call runs on the single scheduler and delivers results on the
 * main thread, and the subscription is tied to scopedByDestroy.
 */
package ru.garratra.map.card.carsharing.ui.carsharing_zones

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException
import ru.garratra.base.core.base.BaseViewModel
import ru.garratra.base.core.base.Events
import ru.garratra.map.card.carsharing.data.model.CarsharingZonesData
import ru.garratra.map.card.carsharing.data.repository.CarsharingCardRepository
import ru.garratra.utils.CommonUtils

class CarsharingZonesViewModel(
        private val _carsharingCardRepository: CarsharingCardRepository
) : BaseViewModel() {

    /**
     * Written only on the main thread in onSuccess; observers read it through the read-only
     * carsharingZonesData.
     */
    private val _carsharingZonesData = MutableLiveData<CarsharingZonesData>()
    val carsharingZonesData: LiveData<CarsharingZonesData> = _carsharingZonesData

    fun getCarsharingZones(zoneId: String) {
        val single = _carsharingCardRepository.getCarsharingZones(zoneId)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())

        // On success, HideLoading is sent before the data is published. On failure, an
        // ErrorWithMessage is sent and the LiveData keeps its previous value.
        scopedByDestroy(
                single.subscribeBy(
                        onError = { throwable ->
                            if (throwable is HttpException) {
                                // For HTTP errors, the server's error body is parsed, and a
                                // missing or empty message falls back to the fixed text.
                                val errorBody = CommonUtils.checkError(throwable.response()?.errorBody()?.string())
                                eventListener.value = Events.ErrorWithMessage(errorBody?.message?.takeIf { it != "" } ?: "Произошла ошибка")
                            } else {
                                // Other errors, such as network failures, use the throwable's own
                                // message, or the same fallback text when that message is null.
                                eventListener.value = Events.ErrorWithMessage((throwable.message ?: "Произошла ошибка"))
                            }
                        },
                        onSuccess = {
                            eventListener.value = Events.HideLoading
                            _carsharingZonesData.value = it
                        }
                )
        )
    }

}
