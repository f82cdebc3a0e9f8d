package ru.garratra.feature__main.data.model.build_transport_route.add_point

import kotlinx.collections.immutable.PersistentList
import ru.garratra.base.data.model.Address
import ru.garratra.core.Coordinates
import ru.garratra.feature__main.data.model.build_transport_route.RouteResults

/**
 * Запрос на получение нового трансп. маршрута с добавлением точки к существ. маршруту.
 *
 * @param requestCode идентификатор запроса на получение нового маршрута.
 * @param routeId id маршрута.
 * @param routePoints перечень стоп-пойнтов маршрута.
 * @param pointCoordinates координаты точки, которая добавляются в маршрут.
 * @param currentStep текущий шаг (этап) маршрута.
 * @param routeSteps шаги маршрута.
 */
data class AddPointRouteRequest(
    val requestCode: String,
    val routeId: String,
    var routePoints: List<Address>,
    val pointCoordinates: Coordinates,
    val currentStep: Int,
    val routeSteps: PersistentList<RouteResults.RouteResultItem.RouteStep>
)
