/*
 * Loads one appeal's details for the details screen and exposes either the mapped result in
 * detailInfo or an error model in dataError. The request runs on RxJava's single scheduler, and
 * results are delivered on the main thread, so LiveData can be set with value. The subscription is
 * handed to scopedByDestroy, and the locale tag passed in is used when mapping the response.
 */
package ru.garratra.ui.ecoo.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException
import ru.garratra.base.core.base.BaseViewModel
import ru.garratra.core.exception.NoConnectivityException
import ru.garratra.ui.ecoo.data.mapper.toEcooRequestDetailsVO
import ru.garratra.ui.ecoo.data.model.EcooRequestDetailsVO
import ru.garratra.ui.ecoo.data.repository.EcooRepository
import ru.garratra.utils.CommonUtils

class EcooRequestDetailsInfoViewModel(private val _ecooRepositoty: EcooRepository) : BaseViewModel() {

    private val _detailInfo = MutableLiveData<EcooRequestDetailsVO>()
    val detailInfo: LiveData<EcooRequestDetailsVO> = _detailInfo

    private val _dataError = MutableLiveData<CommonUtils.ErrorModel>()
    val dataError: LiveData<CommonUtils.ErrorModel> = _dataError

    fun getRequestDetails(appealId: String, localeTag: String) {

        scopedByDestroy(
            _ecooRepositoty.getAppealDetailInfo(appealId).subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onError = {
                    when (it) {
                        is HttpException -> {
                            // The error body text is read once and parsed by checkError; when
                            // there is no response or body this becomes checkError(null), the same
                            // call as for an unknown error.
                            val errorJson = it.response()?.errorBody()?.string()
                            _dataError.value = CommonUtils.checkError(errorJson)
                        }
                        is NoConnectivityException -> _dataError.value =
                            CommonUtils.ErrorModel().apply { message = "NO_INTERNET_CONNECTION_MESSAGE_CONST" }
                        else -> _dataError.value = CommonUtils.checkError(null)
                    }
                },
                    onSuccess = {
                        _detailInfo.value = it.toEcooRequestDetailsVO(localeTag)
                    })
        )
    }

}
