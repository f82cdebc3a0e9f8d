/*
 * Turns dispatched actions into screen states, starting from Idle. A load action asks the
 * repository for the offer of a service and publishes ShowOfferState with its content. goMainState
 * publishes MainState. Actions come in through actionsSubject and are mapped in the actions
 * stream, which is a lazy Flowable, so nothing happens until it is subscribed.
 */
package ru.garratra.profile.carsharing.redesign.profile.ui.enabled_service

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import ru.garratra.base.core.base.BaseStateViewModel
import ru.garratra.profile.carsharing.redesign.profile.data.repository.CarsharingProfileRepository

class CarsharingProfileEnabledServiceViewModel(
    private val _carsharingProfileRepository: CarsharingProfileRepository
) :
    BaseStateViewModel<CarsharingProfileEnabledServiceState, CarsharingProfileEnabledServiceAction>(
        CarsharingProfileEnabledServiceState.Idle
    ) {

    override val actions: Flowable<Unit> get() {
        // Every action is handled, so the same service requested again after a failed load is
        // retried. switchMap cancels a pending load when a new action arrives, so a late
        // offer cannot overwrite MainState.
        return actionsSubject
            .switchMap {
                when (it) {
                    is CarsharingProfileEnabledServiceAction.LoadOfferByService -> getOfferByService(
                        it.service
                    )
                    CarsharingProfileEnabledServiceAction.goMainState -> {
                        // The state is set only when switchMap subscribes to this Flowable, which
                        // then emits Unit once.
                        Flowable.fromCallable { mutableState.value = CarsharingProfileEnabledServiceState.MainState }
                    }
                }
            }
    }

    /**
     * The repository call runs on Schedulers.single(), and the result is observed on the main
     * thread, so the state is written there. On failure the stream is replaced by
     * Flowable.never(), so the state stays as it was and the outer actions stream does not
     * terminate.
     */
    private fun getOfferByService(service: String?): Flowable<Unit> {
        return _carsharingProfileRepository.getCarsharingOffersDataAsync(service = service)
            .subscribeOn(Schedulers.single())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMapPublisher { offersData ->
                Flowable.fromCallable { mutableState.value = CarsharingProfileEnabledServiceState.ShowOfferState(offerContent = offersData.content) }
            }
            .onErrorResumeNext(Flowable.never())
    }
}
