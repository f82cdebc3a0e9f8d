package ru.garratra.feature__main.ui.compilations

/**
 * Only Idle and Update are replaced; any other state already reached is left unchanged.
 */
fun MainCompilationFacilitiesListCardViewModel.markLoadingFailedIfIdle() {
    // Если какие-то изменения не произошли, то в конечном итоге
    // произошел фейл при загрузке
    if (mutableState.value is MainCompilationFacilitiesListCardState.Idle
        || mutableState.value is MainCompilationFacilitiesListCardState.Update
    )
        mutableState.value = MainCompilationFacilitiesListCardState.LoadingFailed
}
