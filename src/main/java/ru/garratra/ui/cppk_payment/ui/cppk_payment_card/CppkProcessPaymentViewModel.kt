/*
 * Sends CPPK payment requests and ticket payment-status checks through the repository, and
 * publishes the results as LiveData for the screen to observe. getCppkPaymentBody stores the
 * mapped reply in cppkPaymentData. getTicketPaymentStatus turns the reply, or the error, into a
 * PaymentStatus, and dataError carries details for the errors it recognises. Both calls run on
 * Schedulers.single() and deliver on the main thread, where the LiveData values are set. Each
 * subscription is handed to scopedByDestroy.
 */
package ru.garratra.ui.cppk_payment.ui.cppk_payment_card

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.util.NoSuchElementException
import retrofit2.HttpException
import ru.garratra.base.core.base.BaseViewModel
import ru.garratra.base.core.base.Events
import ru.garratra.core.exception.NoConnectivityException
import ru.garratra.ui.cppk_payment.data.model.dto.CppkPaymentRequestBody
import ru.garratra.ui.cppk_payment.data.model.mapper.toCppkPaymentResponseDataVO
import ru.garratra.ui.cppk_payment.data.model.mapper.toCppkPaymentStatusResponseVO
import ru.garratra.ui.cppk_payment.data.model.vo.CppkPaymentResponseDataVO
import ru.garratra.ui.cppk_payment.data.model.vo.PaymentStatus
import ru.garratra.ui.cppk_payment.data.repository.CppkPaymentRepository
import ru.garratra.utils.CommonUtils

class CppkProcessPaymentViewModel
constructor(private val _cppkPaymentRepository: CppkPaymentRepository) : BaseViewModel() {

    // Holds the mapped reply of the most recent successful payment request; a failed request
    // leaves it unchanged.
    private val _cppkPaymentData: MutableLiveData<CppkPaymentResponseDataVO> =
            MutableLiveData()
    val cppkPaymentData: LiveData<CppkPaymentResponseDataVO>
        get() = _cppkPaymentData

    // Set by getTicketPaymentStatus to SUCCESS, FAIL or ERROR, so it carries every outcome of a
    // status check, not only success.
    private val _isPaymentStatusSucceed: MutableLiveData<PaymentStatus> = MutableLiveData()
    val isPaymentStatusSucceed: LiveData<PaymentStatus>
        get() = _isPaymentStatusSucceed

    private val _dataError: MutableLiveData<CommonUtils.ErrorModel> = MutableLiveData()
    val dataError: LiveData<CommonUtils.ErrorModel>
        get() = _dataError

    // CPPK Payment requests

    fun getCppkPaymentBody(cppkPaymentRequestBody: CppkPaymentRequestBody) {
        _cppkPaymentRepository.getCppkPaymentData(cppkPaymentRequestBody)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onError = {
                            eventListener.value = Events.Error(it)
                        },
                        onSuccess = {
                            _cppkPaymentData.value = it.toCppkPaymentResponseDataVO()
                        }
                )
                .scopedByDestroy()
    }

    fun getTicketPaymentStatus(id: String) {
        val disposable = _cppkPaymentRepository
                .getTicketPaymentStatus(id)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onError = {
                    if (it is HttpException) {
                        // The raw text of the HTTP error body is handed to CommonUtils.checkError
                        // to obtain the error code.
                        val error = CommonUtils.checkError(it.response()?.errorBody()?.string())

                        when {
                            // A null error or a null code passes both checks, so dataError is set
                            // to that value and the status still becomes ERROR below; only
                            // holdingError and paymentError count as a failed payment.
                            error?.code != "holdingError" &&
                                    error?.code != "paymentError" -> _dataError.value = error
                            else                                  -> {
                                _isPaymentStatusSucceed.value = PaymentStatus.FAIL
                                // Returning here keeps the ERROR assignment at the end of the
                                // handler from overwriting FAIL.
                                return@subscribeBy
                            }
                        }
                    } else if (it is NoConnectivityException) {
                        val errorModel = CommonUtils.ErrorModel()
                        errorModel.message = "NO_INTERNET_CONNECTION_MESSAGE_CONST"
                        _dataError.value = errorModel
                    } else if (it is NoSuchElementException) {
                        val errorModel = CommonUtils.ErrorModel()
                        errorModel.message = "NO_INTERNET_CONNECTION_MESSAGE_CONST"
                        _dataError.value = errorModel
                    }

                    _isPaymentStatusSucceed.value = PaymentStatus.ERROR
                }, onSuccess = {
                    when (it.toCppkPaymentStatusResponseVO().status) {
                        "success" -> {
                            _isPaymentStatusSucceed.value = PaymentStatus.SUCCESS
                        }
                        "fail"    -> _isPaymentStatusSucceed.value = PaymentStatus.FAIL
                        else      -> _isPaymentStatusSucceed.value = PaymentStatus.ERROR
                    }
                })

        disposable.scopedByDestroy()
    }
}
