/*
 * Actions for the train stop card view model; InitLoading, the only one, carries the stop id.
 */
package ru.garratra.feature__main.ui.train

import ru.garratra.base.core.base.BaseAction
import ru.garratra.base.data.model.TrainStopId

sealed class MainTrainStopCardAction : BaseAction {
    internal data class InitLoading(val trainStopId: TrainStopId) : MainTrainStopCardAction()
}
