/*
 * Fetches air-ticket details by id from the repository on the single scheduler thread, maps them
 * to a view object and publishes it through ticketInfo on the main thread. Failures go to the
 * shared eventListener as Events.Error. Each subscription is passed to scopedByDestroy. The screen
 * clears ticketInfo after consuming it, and uses the observed flag to tell whether it has already
 * subscribed.
 */
package ru.garratra.feature__tickets.ui.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import ru.garratra.base.core.base.BaseViewModel
import ru.garratra.base.core.base.Events
import ru.garratra.feature__tickets.data.model.mapper.toAeroDetailsVO
import ru.garratra.feature__tickets.data.model.vo.AeroTicketDetailsVO
import ru.garratra.feature__tickets.data.repository.TicketsMainRepository

class TicketAeroViewModel(
    private val _ticketsMainRepository: TicketsMainRepository
) : BaseViewModel() {
    private val _ticketInfo = MutableLiveData<AeroTicketDetailsVO?>()
    val ticketInfo: LiveData<AeroTicketDetailsVO?> = _ticketInfo

    private val _dataObservedFlag = MutableLiveData(false)
    /**
     * Reads false until setDataObserved runs, because the backing LiveData starts as false.
     */
    val isDataObserved: Boolean
        get() = _dataObservedFlag.value == true

    fun setDataObserved() {
        _dataObservedFlag.value = true
    }

    fun getTicketInfoById(ticketId: String) {
        scopedByDestroy(
            _ticketsMainRepository.getAeroDetailsById(ticketId)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = { eventListener.value = Events.Error(it) },
                    onSuccess = { _ticketInfo.value = it.toAeroDetailsVO() }
                )
        )
    }

    /**
     * Resetting to null means an observer attached later receives null instead of the same ticket
     * again.
     */
    fun setTicketInfoReceived() {
        _ticketInfo.value = null
    }
}
