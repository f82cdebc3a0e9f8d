/*
 * Loads push settings into the view model, leaving earlier settings unchanged on failure.
 */
package ru.garratra.feature__main.ui.building_transport_route.on_way_route

internal suspend fun OnWayRouteCardViewModel.getPushSettingsBody() {
    val resultState = _repository.getPushSetting()
    resultState.getOrNull()?.let { result ->
        _pushSettings.value = result
    }
}
