/*
 * Loads a water station card's data from the repository and publishes it to the UI through
 * LiveData: the station itself, its schedule, load errors and nearby subway stations. Each request
 * runs on the shared single scheduler, delivers its result on the main thread and is tied to the
 * view model's lifetime through scopedByDestroy. A successful station load, by id alone or by id
 * plus p, publishes the station and then starts a nearby-subway lookup from the station's
 * coordinates. clearData resets the published data and the listener but leaves the last error in
 * place.
 */
package ru.garratra.map.card.water_station.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.mapbox.mapboxsdk.geometry.LatLng

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import kotlinx.collections.immutable.PersistentList

import retrofit2.HttpException

import ru.garratra.base.core.base.BaseViewModel
import ru.garratra.card.view.DefaultBaseCardView
import ru.garratra.map.card.water_station.data.model.Schedule
import ru.garratra.map.card.water_station.data.model.SubwayNearItem
import ru.garratra.map.card.water_station.data.model.WaterStationData
import ru.garratra.map.card.water_station.data.repository.WaterStationCardRepository
import ru.garratra.utils.CommonUtils
import ru.garratra.utils.Utils

class WaterStationCardViewModel(
    private val _waterStationCardRepository: WaterStationCardRepository
) : BaseViewModel() {

    /**
     * Held for the card view; this class only clears it, in clearData.
     */
    var listener: DefaultBaseCardView.BuildRouteToCardListener? = null

    /**
     * Each private mutable field is written only here, while observers get the read-only LiveData
     * beside it; null means no station has been loaded or it was cleared.
     */
    private val _waterStationData = MutableLiveData<WaterStationData?>()
    val waterStationData: LiveData<WaterStationData?> = _waterStationData

    private val _waterStationScheduleData = MutableLiveData<Schedule?>()
    val waterStationScheduleData: LiveData<Schedule?> = _waterStationScheduleData

    /**
     * clearData does not reset this, so an observer that subscribes later still receives the last
     * error.
     */
    private val _waterStationError = MutableLiveData<CommonUtils.ErrorModel?>()
    val waterStationError: LiveData<CommonUtils.ErrorModel?> = _waterStationError

    /**
     * Null after clearData, and also when the subway lookup fails, so a failed lookup does not
     * leave the previous station's list on screen.
     */
    private val _nearSubwayData = MutableLiveData<PersistentList<SubwayNearItem>?>()
    val nearSubwayData: LiveData<PersistentList<SubwayNearItem>?> = _nearSubwayData

    /**
     * Every repository call here subscribes on Schedulers.single(), so calls start one at a time
     * on that shared thread. On success, the station is published and then used to look up nearby
     * subway stations. Errors reach waterStationError; non-HTTP errors pass no error body.
     */
    fun getWaterStationData(id: String) {
        _waterStationCardRepository.getWaterStationDataAsync(
            id
        )
            .subscribeOn(Schedulers.single())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    if (it is HttpException) {
                        // If the response or its error body is missing, checkError gets null,
                        // which is the same input as the non-HTTP branch.
                        _waterStationError.value =
                            CommonUtils.checkError(
                                it.response()?.errorBody()?.string()
                            )
                    } else {
                        _waterStationError.value = CommonUtils.checkError(null)
                    }
                },
                onSuccess = { waterStationData ->
                    _waterStationData.value = waterStationData
                    getNearSubway(
                        Utils.getLatLngString(
                            LatLng(waterStationData.location.lat, waterStationData.location.lon)
                        )
                    )
                }
            )
            .scopedByDestroy()
    }

    /**
     * Follows the same flow as getWaterStationData but also passes p to the QR request; error
     * handling and the chained subway lookup are identical.
     */
    fun getWaterStationDataQr(id: String, p: String) {
        _waterStationCardRepository.getWaterStationDataQrAsync(
            id, p
        )
            .subscribeOn(Schedulers.single())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    if (it is HttpException) {
                        _waterStationError.value =
                            CommonUtils.checkError(
                                it.response()?.errorBody()?.string()
                            )
                    } else {
                        _waterStationError.value = CommonUtils.checkError(null)
                    }
                },
                onSuccess = { waterStationData ->
                    _waterStationData.value = waterStationData
                    getNearSubway(
                        Utils.getLatLngString(
                            LatLng(waterStationData.location.lat, waterStationData.location.lon)
                        )
                    )
                }
            )
            .scopedByDestroy()
    }


    /**
     * Failures are ignored, so the schedule LiveData keeps whatever it held before, which is null
     * right after clearData.
     */
    fun getWaterStationScheduleData(id: String) {
        _waterStationCardRepository.getWaterStationScheduleDataAsync(
            id
        )
            .subscribeOn(Schedulers.single())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                },
                onSuccess = { scheduleData ->
                    _waterStationScheduleData.value = scheduleData
                }
            ).scopedByDestroy()
    }

    /**
     * Observers get null instead of the previous station's data, so the view can reset before the
     * next card loads.
     */
    fun clearData() {
        _waterStationData.value = null
        _waterStationScheduleData.value = null
        _nearSubwayData.value = null
        listener = null
    }

    /**
     * position is the coordinate string built by Utils.getLatLngString from the loaded station,
     * and 2 is passed to the repository unchanged.
     */
    private fun getNearSubway(position: String) {
        _waterStationCardRepository.getNearSubway(position, 2)
            .subscribeOn(Schedulers.single())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    _nearSubwayData.value = null
                },
                onSuccess = { data -> _nearSubwayData.value = data }
            ).scopedByDestroy()
    }

}
