/*
 * Fetches one traffic blocking through the repository on the IO scheduler and handles the answer
 * on the main thread. Loading state goes through eventListener, which is inherited from
 * BaseViewModel, while the data goes to its own LiveData. Call getTrafficBlocking after observing
 * both streams to react to the result.
 */
package ru.garratra.traffic_blocking.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import ru.garratra.base.core.base.BaseViewModel
import ru.garratra.base.core.base.Events
import ru.garratra.base.data.model.TrafficBlockingId
import ru.garratra.traffic_blocking.data.model.TrafficBlockingData
import ru.garratra.traffic_blocking.data.repository.TrafficBlockingRepository

/**
 * Loads one traffic blocking for its card. Loading shows while the request runs; a failure closes
 * the card (ErrorWithExit).
 */
class TrafficBlockingViewModel(
    private val _trafficBlockingRepository: TrafficBlockingRepository
) : BaseViewModel() {

    /**
     * Set only in onSuccess on the main thread; it stays unset until a successful, non-null answer
     * arrives.
     */
    private val _trafficBlocking = MutableLiveData<TrafficBlockingData>()
    /**
     * Read-only view for the card.
     */
    val trafficBlocking: LiveData<TrafficBlockingData> = _trafficBlocking

    fun getTrafficBlocking(id: TrafficBlockingId) {
        // Posted before the request starts; both callbacks post HideLoading before anything else,
        // so the loader is taken down whatever the outcome.
        eventListener.value = Events.Loading
        // observeOn(mainThread) is needed because both LiveData are written with .value, which
        // LiveData allows only on the main thread. A null answer from onSuccess leaves any earlier
        // value in place.
        scopedByDestroy(
            _trafficBlockingRepository.getTrafficBlockingAsync(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = {
                        eventListener.value = Events.HideLoading
                        eventListener.value = Events.ErrorWithExit(it)
                    },
                    onSuccess = { data ->
                        eventListener.value = Events.HideLoading
                        data?.let { _trafficBlocking.value = it }
                    }
                )
        )
    }
}
