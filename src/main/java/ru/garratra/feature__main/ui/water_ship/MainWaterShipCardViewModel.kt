/*
 * Turns card actions into writes of mutableState, starting from Idle. Because of switchMap, each
 * new action drops the inner stream of the one before, so a load still in progress is discarded
 * when another action arrives.
 */
package ru.garratra.feature__main.ui.water_ship

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.rx2.asFlowable

import ru.garratra.base.core.base.BaseStateViewModel
import ru.garratra.base.data.model.PublicTransportId
import ru.garratra.feature__main.data.repository.TransportRepository

class MainWaterShipCardViewModel(
    private val _repository: TransportRepository,
) : BaseStateViewModel<MainWaterShipCardState, MainWaterShipCardAction>(MainWaterShipCardState.Idle) {

    override val actions: Flowable<Unit>
        get() = actionsSubject.switchMap {
            when (it) {
                is MainWaterShipCardAction.SetupHeader ->
                    Flowable.just(mutableState.value)
                        .ofType(MainWaterShipCardState.MainState::class.java)
                        .map { mutableState.value = it.setupHeader() }

                is MainWaterShipCardAction.ClickShowPhotos -> Flowable.never<Unit>()
                is MainWaterShipCardAction.InitLoading -> flow {
                    // A failed result sets LoadingFailed. A successful one sets a fresh MainState
                    // whose isHeaderSetup is false.
                    _repository.getWaterShipData(it.publicTransportId)
                        .onFailure { emit(MainWaterShipCardState.LoadingFailed) }
                        .onSuccess { emit(MainWaterShipCardState.MainState(it)) }
                }
                    .flowOn(Dispatchers.IO)
                    .asFlowable()
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap { Flowable.fromCallable { mutableState.value = it } }
            }
        }

    /**
     * Retries by dispatching InitLoading for the given id, which restarts the load through the
     * same action stream.
     */
    fun onErrorButtonClick(request: PublicTransportId) = dispatchAction(
        MainWaterShipCardAction.InitLoading(request)
    )
}
