/*
 * Turns a route JSON element into the domain Route in two steps. Gson's context first fills the
 * RouteBody mirror, and this code then copies it field by field into Route, Direction,
 * DirectionPath and Stop. Nested lists are rebuilt with map and turned back into persistent lists
 * at each level, which keeps the JSON order of directions, paths and stops. The route type is
 * derived from the type and shuttleType strings, and a share link is built from the unwrapped
 * route id.
 */
package ru.garratra.feature__main.data.serialization.main_api_type_adapters

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import javax.annotation.CheckReturnValue
import kotlinx.collections.immutable.toPersistentList
import ru.garratra.core.Coordinates
import ru.garratra.feature__main.data.model.route.Direction
import ru.garratra.feature__main.data.model.route.DirectionPath
import ru.garratra.feature__main.data.model.route.Route
import ru.garratra.feature__main.data.model.route.RouteType
import ru.garratra.feature__main.data.model.route.Stop

object RouteDeserializer : JsonDeserializer<Route> {

    @CheckReturnValue
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): Route {
        // The context result may be null, and that case is rejected with JsonParseException so
        // this method never returns a null Route.
        val route = context.deserialize<RouteBody>(
            json,
            object : TypeToken<RouteBody>() {}.type
        ) ?: throw JsonParseException("Required value is null of type '${RouteBody::class}'.")

        return Route(
            id = route.id,
            number = route.number,
            numberTextColor = route.numberTextColor,
            numberColor = route.numberColor,
            message = route.messages.firstOrNull(),
            isInFavorite = route.isFavorite,
            directions = route.directions.map { direction ->
                Direction(
                    fromStop = direction.firstStop,
                    toStop = direction.lastStop,
                    directionPaths = direction.routePaths.map { routePath ->
                        DirectionPath(
                            id = routePath.id,
                            polyline = routePath.polyline,
                            stops = routePath.stops.map { stop ->
                                Stop(
                                    id = stop.id,
                                    name = stop.name,
                                    coordinates = Coordinates(stop.lat, stop.lon)
                                )
                            }.toPersistentList()
                        )
                    }.toPersistentList()
                )
            }.toPersistentList(),
            type = when (route.type) {
                "tram" -> RouteType.Tram
                "trolleybus" -> RouteType.Trolleybus
                "bus" ->
                    when (route.shuttleType) {
                        "sber-shuttle" -> RouteType.SberShuttle
                        "city-shuttle" -> RouteType.CityShuttle
                        else -> RouteType.Bus
                    }
                else -> RouteType.Bus
            },
            shareUrl = "https://moscowapp.mos.ru/public_transport?id=${route.id.unwrap()}"
        )
    }
}
