package ru.garratra.feature__main.ui.building_transport_route

/**
 * Загрузка параметров построения маршрута (максимальное число промежуточных точек);
 * при ошибке используется значение 2
 */
internal suspend fun MainBuildingTransportRouteViewModel.loadRouterParams() {
    val result = _routeRepository.getRouterParams()
    if (result.isSuccess) {
        val params = result.getOrThrow()
        MainBuildingTransportRouteCardStorageState.maxWayPoints = params.maxWaypoints
        maxWayPoints.value = params.maxWaypoints
    } else {
        // On failure only the observed value falls back to 2; the stored maximum is left
        // unchanged.
        maxWayPoints.value = 2
    }
}
