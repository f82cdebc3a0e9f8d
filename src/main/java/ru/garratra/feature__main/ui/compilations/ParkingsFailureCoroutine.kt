package ru.garratra.feature__main.ui.compilations

/**
 * Переводит карточку в состояние ошибки, если парковки не удалось загрузить во время
 * начальной загрузки или обновления.
 */
internal class ParkingsFailureCoroutine(
    private val viewModel: MainCompilationFacilitiesListCardViewModel,
) {
    /**
     * Only Idle or Update become LoadingFailed; any other state, such as a shown MainState, stays
     * unchanged.
     */
    operator fun invoke() {
        if (viewModel.mutableState.value is MainCompilationFacilitiesListCardState.Idle ||
            viewModel.mutableState.value is MainCompilationFacilitiesListCardState.Update
        ) {
            viewModel.mutableState.value = MainCompilationFacilitiesListCardState.LoadingFailed
        }
    }
}
