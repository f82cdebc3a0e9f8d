/*
 * Loads carsharing ride history for a service and an optional external token page by page,
 * appending each page to a LiveData list and reporting failures through requestError. Each
 * getRideHistoryByPage call requests the page in _currentPage. A success stores the page count and
 * advances that page number, which isNextPageExist then checks against the count.
 */
package ru.garratra.profile.carsharing.redesign.profile.ui.ride_history.ride

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import ru.garratra.base.core.base.BaseViewModel
import ru.garratra.base.data.model.active_rent.carsharing.CarsharingRideData
import ru.garratra.core_data.api.HttpUserVisibleException
import ru.garratra.profile.carsharing.redesign.profile.data.repository.CarsharingProfileRepository

class CarsharingHistoryRidesViewModel(private val _carsharingProfileRepository: CarsharingProfileRepository) : BaseViewModel() {

    companion object {
        const val RESOURCE_ERROR = "RESOURCE_ERROR"
    }

    /**
     * Next page to request, starting at 1; it advances only after a response that carries items.
     */
    private val _currentPage = MutableLiveData(1)
    private val _generalPageCount = MutableLiveData<Int?>(null)

    private val _requestError = MutableLiveData<String?>(null)
    val requestError: LiveData<String?> = _requestError

    private val _carsharingHistoryList = MutableLiveData<List<CarsharingRideData>>(mutableListOf())
    val carsharingHistoryList: LiveData<List<CarsharingRideData>> = _carsharingHistoryList

    private fun updateCarsharingHistoryList(appendItems: List<CarsharingRideData>) {
        // Builds a new list from the old one plus the new rides, so observers see a fresh
        // instance; nothing happens if the value is null.
        _carsharingHistoryList.value?.toMutableList()?.also { carRideData ->
            appendItems.forEach({ notifyResponse -> carRideData.add(notifyResponse) })
            _carsharingHistoryList.value = carRideData
        }
    }

    fun getRideHistoryByPage(service: String, externalToken: String?) {
        // Here meta may be null. A missing pageCount leaves the count null, which ends paging. A
        // missing currentPage counts as 0, so a non-empty page sets the next page to 1. An
        // HttpUserVisibleException reports the response message, then the exception message, then
        // RESOURCE_ERROR; other errors report an empty string.
        _carsharingProfileRepository.getRideHistoryByPage(
            _currentPage.value,
            externalToken,
            service = service
        ).subscribeOn(Schedulers.single())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    if (it is HttpUserVisibleException) _requestError.value =
                        it.errorResponse?.message ?: it.message ?: RESOURCE_ERROR
                    else
                        _requestError.value = ""
                },
                onSuccess = { notifyResponse ->
                    _generalPageCount.value = notifyResponse.meta?.pageCount
                    _currentPage.value = (notifyResponse.meta?.currentPage ?: 0) + if (notifyResponse.items.isNotEmpty()) 1 else 0
                    updateCarsharingHistoryList(notifyResponse.items)
                }
            ).scopedByPause()
    }

    /**
     * An unknown current page is read as Int.MAX_VALUE and an unknown count as 0, so either case
     * returns false.
     */
    fun isNextPageExist() = (_currentPage.value ?: Int.MAX_VALUE) <= (_generalPageCount.value ?: 0)

}
