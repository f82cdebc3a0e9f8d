/*
 * Maps card actions to state: the view model starts in Idle, and each InitLoading in
 * actionsSubject becomes a Flowable that sets mutableState to MainState.
 */
package ru.garratra.feature__main.ui.train

import io.reactivex.Flowable
import ru.garratra.base.core.base.BaseStateViewModel
import ru.garratra.feature__main.data.repository.MainRepository

internal class MainTrainStopCardViewModel(
    private val _repository: MainRepository,
) : BaseStateViewModel<MainTrainStopCardState, MainTrainStopCardAction>(MainTrainStopCardState.Idle) {

    override val actions: Flowable<Unit> get() {
        // switchMap drops the previous inner Flowable when a new action arrives; the getter builds
        // a new chain on each read.
        return actionsSubject.switchMap { action ->
            when (action) {
                is MainTrainStopCardAction.InitLoading -> {
                    // Runs only when subscribed, once per action, and emits Unit after writing the
                    // state.
                    Flowable.fromCallable {
                        mutableState.value = MainTrainStopCardState.MainState(
                            test = "it"
                        )
                    }
                }
            }
        }
    }
}
