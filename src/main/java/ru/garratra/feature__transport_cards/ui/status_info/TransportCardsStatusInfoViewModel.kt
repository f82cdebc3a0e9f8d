/*
 * Loads the statuses of one transport card type from the repository and exposes them to the
 * fragment as read-only LiveData. init runs the request on RxJava's single scheduler and delivers
 * the result on the main thread. On failure it posts an ErrorWithExit event to eventListener
 * instead of statuses.
 */
package ru.garratra.feature__transport_cards.ui.status_info

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import kotlinx.collections.immutable.PersistentList

import ru.garratra.base.core.base.BaseViewModel
import ru.garratra.base.core.base.Events
import ru.garratra.feature__transport_cards.data.model.TransportCardType
import ru.garratra.feature__transport_cards.data.model.status_info.TransportCardStatus
import ru.garratra.feature__transport_cards.data.repository.TransportCardsRepository

class TransportCardsStatusInfoViewModel(
    private val _repository: TransportCardsRepository
) : BaseViewModel() {

    private val _mutableStatuses = MutableLiveData<PersistentList<TransportCardStatus>>()
    val statuses = _mutableStatuses as LiveData<PersistentList<TransportCardStatus>>

    /**
     * Every call starts a separate request, and each subscription is handed to scopedByDestroy.
     */
    fun init(type: TransportCardType) {
        _repository.getTransportCardsStatuses(type)
            .subscribeOn(Schedulers.single())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = {
                eventListener.value = Events.ErrorWithExit(it)
            }, onSuccess = {
                _mutableStatuses.value = it
            }).scopedByDestroy()
    }
}
