package ru.garratra.feature__main.ui.map

import ru.garratra.core.Nullable

/** Обновляет позицию по клику "обновить местоположение", если дашборд не открыт на весь экран. */
suspend fun refreshLocationByClick(model: MainMapViewModel) {
    // Clicks outside MapReadyState are ignored, since there is no map state to update.
    val state = model.mutableState.value as? MainMapState.MapReadyState ?: return
    if (state.dashboardShowingState is MainMapState.MapReadyState.DashboardShowingState.Fullscreen) return
    val currentLocation = model._repository.getLastKnownLocation().getOrNull()
    // A failed lookup or an absent location leaves the state unchanged.
    if (currentLocation is Nullable.Some) {
        model.mutableState.value = state.updateLocationByClick(currentLocation.value)
    }
}
