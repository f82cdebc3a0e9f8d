/*
 * Loads a carsharing debt history for one service page by page and exposes the growing item list
 * and the last request error as LiveData. Each getDebtHistoryByPage call requests the page held in
 * _currentPage. On success it records the page count, advances the page number and appends the
 * items, and isNextPageExist compares the two to decide on another call.
 */
package ru.garratra.profile.carsharing.redesign.profile.ui.ride_history.debt

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import ru.garratra.base.core.base.BaseViewModel
import ru.garratra.core.Empty
import ru.garratra.core_data.api.HttpUserVisibleException
import ru.garratra.profile.carsharing.redesign.profile.data.model.CarsharingDeptHistoryResponse
import ru.garratra.profile.carsharing.redesign.profile.data.repository.CarsharingProfileRepository

class CarsharingHistoryDebtsViewModel(private val _carsharingProfileRepository: CarsharingProfileRepository) : BaseViewModel() {

    companion object {
        const val RESOURCE_ERROR = "RESOURCE_ERROR"
    }

    private val _currentPage = MutableLiveData(1)
    /**
     * Total pages reported by the server; it stays null until the first success, so
     * isNextPageExist is false before then.
     */
    private val _generalPageCount = MutableLiveData<Int?>(null)

    private val _requestError = MutableLiveData<String?>(null)
    val requestError: LiveData<String?> = _requestError

    private val _carsharingDebtsList = MutableLiveData<List<CarsharingDeptHistoryResponse.DebtHistoryItem>>(mutableListOf())
    val carsharingDebtsList: LiveData<List<CarsharingDeptHistoryResponse.DebtHistoryItem>> = _carsharingDebtsList

    private fun updateCarsharingDebtHistoryList(appendItems: List<CarsharingDeptHistoryResponse.DebtHistoryItem>) {
        // Copies the current list, appends the new page and assigns the copy so observers get a
        // new instance; a null value appends nothing.
        _carsharingDebtsList.value?.toMutableList()?.also { debtHistoryItems ->
            appendItems.forEach({ notifyItemResponse -> debtHistoryItems.add(notifyItemResponse) })
            _carsharingDebtsList.value = debtHistoryItems
        }
    }

    fun getDebtHistoryByPage(service: String) {
        // Results arrive on the main thread, where LiveData values are set. An
        // HttpUserVisibleException yields the response message, then the exception message, then
        // RESOURCE_ERROR, while other errors post an empty string. On success with
        // meta.currentPage 2, items give next page 3 and an empty page keeps 2.
        _carsharingProfileRepository.getDebtHistoryByPage(
            _currentPage.value,
            service
        ).subscribeOn(Schedulers.single())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    if (it is HttpUserVisibleException) _requestError.value =
                        it.errorResponse?.message ?: it.message ?: RESOURCE_ERROR
                    else
                        _requestError.value = String.Empty
                },
                onSuccess = { notifyResponse ->
                    _generalPageCount.value = notifyResponse.meta.pageCount
                    _currentPage.value = notifyResponse.meta.currentPage + if (notifyResponse.debtHistoryItems.isNotEmpty()) 1 else 0
                    updateCarsharingDebtHistoryList(notifyResponse.debtHistoryItems)
                }
            ).scopedByPause()
    }

    /**
     * With a page count of 3, loading page 3 with items sets the next page to 4, and 4 <= 3 is
     * false; a null count is read as 0.
     */
    fun isNextPageExist() = (_currentPage.value ?: Int.MAX_VALUE) <= (_generalPageCount.value ?: 0)

}
