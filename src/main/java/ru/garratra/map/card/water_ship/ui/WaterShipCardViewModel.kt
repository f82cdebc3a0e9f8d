/*
 * Loads water ship data off the main thread and publishes either the result or an error model
 * through LiveData for the UI to observe. Call getWaterShipData before isElectroShip gives a
 * meaningful answer, because isElectroShip reads the last published value.
 */
package ru.garratra.map.card.water_ship.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException
import ru.garratra.base.core.base.BaseViewModel
import ru.garratra.map.card.water_ship.data.model.WaterShipData
import ru.garratra.map.card.water_ship.data.repository.WaterShipCardRepository
import ru.garratra.utils.CommonUtils

class WaterShipCardViewModel(private val _waterShipCardRepository: WaterShipCardRepository):
    BaseViewModel() {

    private val _waterShipData = MutableLiveData<WaterShipData>()
    val waterShipData: LiveData<WaterShipData> = _waterShipData

    private val _waterShipError = MutableLiveData<CommonUtils.ErrorModel>()
    val waterShipError: LiveData<CommonUtils.ErrorModel> = _waterShipError

    /**
     * Each call starts a new request, and its subscription goes to scopedByDestroy. Results arrive
     * on the main thread, which LiveData requires when setting value.
     */
    fun getWaterShipData(id: String) {
        val single = _waterShipCardRepository.getWaterShipDataAsync(id)
            .subscribeOn(Schedulers.single())
            .observeOn(AndroidSchedulers.mainThread())

        scopedByDestroy(
            single.subscribeBy(
                onSuccess = {
                    _waterShipData.value = it
                },
                onError = {
                    // Only HTTP errors carry a body that can be turned into an error model
                    if (it is HttpException) {
                        val errorModel = CommonUtils.checkError(it.response()?.errorBody()?.string())
                        _waterShipError.value = errorModel
                    } else {
                        // Failures other than HTTP errors still produce an error model, built from
                        // a null body.
                        _waterShipError.value = CommonUtils.checkError(null)
                    }
                }
            )
        )
    }

    fun isElectroShip(): Boolean {
        // Returns false while no data has loaded yet, or when subtype or alias is null.
        return _waterShipData.value?.subtype?.alias == "ElectroShip"
    }
}
