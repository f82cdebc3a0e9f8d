/*
 * Looks up a scooter's card data for scanned QR text and publishes the outcome through two
 * LiveData streams, one for the data and one for the error. The repository call runs on RxJava's
 * single scheduler and its result is delivered on the main thread, so the values are set directly
 * rather than posted. Each subscription is handed to scopedByPause from BaseViewModel.
 */
package ru.garratra.ui.universal_scooter.scooter_card.ui.qr_info

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import ru.garratra.base.core.base.BaseViewModel
import ru.garratra.base.data.model.universal_scooter.ScooterCardData
import ru.garratra.ui.universal_scooter.scooter_card.data.repository.UniversalScooterCardRepository

class UniversalScooterQRScannerViewModel(
    private val _repository: UniversalScooterCardRepository
) : BaseViewModel() {

    /**
     * The mutable streams stay private so only this view model sets values; observers get the
     * read-only LiveData.
     */
    private val _scooterCardData = MutableLiveData<ScooterCardData>()
    val scooterCardData: LiveData<ScooterCardData> = _scooterCardData
    private val _universalScooterError = MutableLiveData<Throwable>()
    val universalScooterError: LiveData<Throwable> = _universalScooterError

    /**
     * Each call starts its own request; overlapping calls are held back by the activity's
     * checkProgress flag, not here.
     */
    fun setConfirmQRScooter(qrText: String) {
        scopedByPause(
            _repository.getScooterDataByQR(qrText)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = {
                        _universalScooterError.value = it
                    },
                    onSuccess = {
                        _scooterCardData.value = it
                    },
                )
        )
    }

    @Suppress("unused")
    fun getFakeScooterInfo() {
        scopedByPause(
            _repository.getUniversalScooterDataAsync("1ee3d0c6-08dd-667a-98c7-81de1bdef114")
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = {
                        _universalScooterError.value = it
                    },
                    onSuccess = {
                        _scooterCardData.value = it
                    },
                )
        )
    }
}
