/*
 * Pays a carsharing debt through the profile repository and reports the outcome to the UI as a
 * three-state LiveData. payCarsharingDebt subscribes to the repository call on a background
 * scheduler. It then delivers the result on the main thread: true on completion, false on error,
 * while null means no attempt has finished yet.
 */
package ru.garratra.profile.carsharing.redesign.profile.ui.dept_payment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import ru.garratra.base.core.base.BaseViewModel
import ru.garratra.profile.carsharing.redesign.profile.data.model.CarsharingDeptPayBody
import ru.garratra.profile.carsharing.redesign.profile.data.repository.CarsharingProfileRepository

class CarsharingDeptPayViewModel(
    private val _carsharingProfileRepository: CarsharingProfileRepository,
) : BaseViewModel() {

    /**
     * Starts as null and is never reset here, so observers keep seeing the last outcome after a
     * payment finishes.
     */
    private val _isPaymentSucceed: MutableLiveData<Boolean?> = MutableLiveData(null)
    val isPaymentSucceed: LiveData<Boolean?> = _isPaymentSucceed

    fun payCarsharingDebt(
        debtBody: CarsharingDeptPayBody,
        externalAuthToken: String?
    ) {
        scopedByDestroy(
            _carsharingProfileRepository.payCarsharingDept(
                deptPayBody = debtBody,
                externalToken = externalAuthToken
            )
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = { _isPaymentSucceed.value = false },
                    onComplete = { _isPaymentSucceed.value = true }
                )
        )
    }

}
