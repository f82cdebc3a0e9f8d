/*
 * Loads one page of tickets for display. For the first page it can also show the locally cached
 * ticket list while the network request runs, or fall back to that cache when the request fails.
 * getTicketsForPage shares two local flags with its callbacks so that cached data is posted only
 * when nothing has been posted yet, and, in the delayed block, only while no network data has
 * arrived. A successful response replaces the list and then rewrites the cache in the background
 * through updateTicketsListCache.
 */
package ru.garratra.feature__tickets.ui.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import ru.garratra.base.core.base.BaseViewModel
import ru.garratra.base.core.base.Events
import ru.garratra.base.utils.runTimeWithOut
import ru.garratra.core.exception.UnauthorizedException
import ru.garratra.feature__tickets.data.model.dto.TicketsListDTO
import ru.garratra.feature__tickets.data.model.mapper.toCppkTicketCacheDTO
import ru.garratra.feature__tickets.data.model.mapper.toTicketsListVO
import ru.garratra.feature__tickets.data.model.mapper.toListTicketRvCardModeVO
import ru.garratra.feature__tickets.data.model.vo.TicketRvCardModelVO
import ru.garratra.feature__tickets.data.repository.TicketsMainRepository
import ru.garratra.feature__tickets.db.CppkTicketDetailsDao
import ru.garratra.feature__tickets.db.CppkTicketsListDao

class TicketsMainViewModel(
    private val _ticketsMainRepository: TicketsMainRepository,
    private val _cppkTicketsListDao: CppkTicketsListDao,
    private val _cppkTicketDetailsDao: CppkTicketDetailsDao
) : BaseViewModel() {

    private val _listOfTickets = MutableLiveData<List<TicketRvCardModelVO>>()
    val listOfTickets: LiveData<List<TicketRvCardModelVO>> = _listOfTickets

    /**
     * Starts as false so the empty view stays hidden until a first-page response proves the list
     * is empty.
     */
    private val _isEmptyState = MutableLiveData<Boolean>(false)
    val isEmptyState: LiveData<Boolean> = _isEmptyState

    fun getTicketsForPage(pageNum: Int) {
        // Set by whichever cache post happens first; every later cache post checks it and is
        // skipped.
        var cacheIsReceived = false
        // Set only in onSuccess; the block passed to runTimeWithOut checks it so cached data does
        // not overwrite a network result.
        var loadNetData = false
        // postValue is used because this may run off the main thread; a fresh first-page load
        // hides any earlier empty state.
        if (pageNum == 1) _isEmptyState.postValue(false)
        // The block is handed to runTimeWithOut together with TimeUnit.SECONDS.toMillis(4), which
        // is 4000 ms.
        runTimeWithOut({
            if (pageNum == 1 && loadNetData.not()) {
                // distinctBy keeps the first row for each ticketId, so cached rows A, A, B become
                // A, B; the comparison with the current value skips posting an identical list.
                _cppkTicketsListDao.getCachedTicketsList()?.distinctBy { it.ticketId }
                    ?.toTicketsListVO()?.let { r ->
                        if (_listOfTickets.value != r && cacheIsReceived.not()) {
                            cacheIsReceived = true
                            _listOfTickets.postValue(r)
                        }
                    }
            }
        }, TimeUnit.SECONDS.toMillis(4))
        // The error callback passed to subscribeBy is empty because doOnError already handles
        // failures; on success the list is set on the main thread, and for page 1 the empty flag
        // follows the mapped result.
        _ticketsMainRepository.getTicketsForPage(pageNum).subscribeOn(Schedulers.io())
            .doOnError { e ->
                if (e !is UnauthorizedException) {
                    // UnauthorizedException neither raises an error event nor triggers the cache
                    // fallback.
                    eventListener.postValue(Events.Error(e))
                    if (pageNum == 1) {
                        // Later pages have no cache fallback; only page 1 reads from the DAO on
                        // failure.
                        _cppkTicketsListDao.getCachedTicketsList()?.distinctBy { it.ticketId }
                            ?.toTicketsListVO()
                            ?.let { r ->
                                if (_listOfTickets.value != r && cacheIsReceived.not()) {
                                    cacheIsReceived = true
                                    _listOfTickets.postValue(r)
                                }
                            }
                    }
                }
            }.observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = { }, onSuccess = { r: TicketsListDTO ->
                loadNetData = true
                val res = r.toListTicketRvCardModeVO()
                _listOfTickets.value = res
                if (pageNum == 1) _isEmptyState.value = res.isEmpty()
                updateTicketsListCache(r)
            }).scopedByDestroy()
    }

    /**
     * Runs on the io scheduler without blocking the caller; map is used only for its side effects.
     */
    private fun updateTicketsListCache(ticketsListDTO: TicketsListDTO) {
        Completable.fromAction {
            // Only tickets whose type is "train" are cached, and duplicate ids are reduced to the
            // first occurrence.
            ticketsListDTO.filter { it.type == "train" }.distinctBy { it.id }.map {
                if (it.isExpired) {
                    // An expired ticket is removed from both the list DAO and the details DAO, so
                    // no stale details remain; a ticket that is still valid is inserted instead.
                    _cppkTicketsListDao.clearTicketByTicketId(it.id)
                    _cppkTicketDetailsDao.clearTicketByTicketId(it.id)
                } else {
                    _cppkTicketsListDao.insert(it.toCppkTicketCacheDTO())
                }
            }
        }.subscribeOn(Schedulers.io())
            .subscribeBy(onComplete = {})
            .scopedByDestroy()
    }
}
