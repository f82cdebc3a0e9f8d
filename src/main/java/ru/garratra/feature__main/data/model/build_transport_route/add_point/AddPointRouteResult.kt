package ru.garratra.feature__main.data.model.build_transport_route.add_point

import ru.garratra.base.data.model.Address

/**
 * Результат получения нового транспортного маршрута с добавлением точки к текущему маршруту.
 */
sealed class AddPointRouteResult {

    /**
     * Same point, id and step fields as AddPointRouteRequest.
     */
    data class SetMainBuildTransportRoute(
        val routePoints: List<Address>,
        val routeId: String,
        val currentStep: Int
    ) : AddPointRouteResult()

    /**
     * Holds only the route id, no points or step.
     */
    data class RestoreOnWay(
        val routeId: String
    ) : AddPointRouteResult()
}
