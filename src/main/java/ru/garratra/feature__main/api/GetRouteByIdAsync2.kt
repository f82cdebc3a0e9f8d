package ru.garratra.feature__main.api

import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.CoroutineScope

import ru.garratra.base.data.model.RoutePathId
import ru.garratra.core.Color
import ru.garratra.feature__main.data.model.route.Route
import ru.garratra.feature__main.data.model.route.RouteType

// Stub result of the mock API's route-by-id request
internal val mockRouteById: suspend CoroutineScope.() -> Route = {
    Route(
        routePathId = RoutePathId.restore("1"),
        routeNumber = "12",
        color = Color.black,
        textColor = Color.black,
        logoUrl = null,
        showRouteNumber = false,
        directions = persistentListOf(),
        type = RouteType.Bus,
        url = "https://yandex.ru/"
    )
}
