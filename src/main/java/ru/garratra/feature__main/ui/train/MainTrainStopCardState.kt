package ru.garratra.feature__main.ui.train

/**
 * Idle is the view model's initial state; MainState carries loaded text.
 */
sealed class MainTrainStopCardState {
    object Idle : MainTrainStopCardState()
    data class MainState(val test: String) : MainTrainStopCardState()
    object LoadingFailed : MainTrainStopCardState()
}
