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
        id = RoutePathId.restore("1"),
        number = "12",
        numberColor = Color.black,
        numberTextColor = Color.black,
        message = null,
        isInFavorite = false,
        directions = persistentListOf(),
        type = RouteType.Bus,
        shareUrl = "https://yandex.ru/"
    )
}
