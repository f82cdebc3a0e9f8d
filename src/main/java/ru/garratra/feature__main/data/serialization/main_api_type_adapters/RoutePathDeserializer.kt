/*
 * Converts one route-path JSON element into a RoutePath. Gson first binds the element to
 * RoutePathBody through the context, and then the body's string codes and flags are mapped to
 * model values. The feature set, forecast list and route type are all computed here rather than
 * copied.
 */
package ru.garratra.feature__main.data.serialization.main_api_type_adapters

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException

import java.lang.reflect.Type

import javax.annotation.CheckReturnValue

import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentSetOf

import ru.garratra.core.create
import ru.garratra.feature__main.data.model.route.RouteType
import ru.garratra.feature__main.data.model.stop.Forecast
import ru.garratra.feature__main.data.model.stop.RoutePath
import ru.garratra.feature__main.data.model.stop.RoutePathFeatures

object RoutePathDeserializer : JsonDeserializer<RoutePath> {
    @CheckReturnValue
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext,
    ): RoutePath {
        // Deserializing through the context reuses the adapters registered on the same Gson
        // instance. A null result, such as for JSON null, becomes a JsonParseException.
        val body = context.deserialize<RoutePathBody>(json, RoutePathBodyTypeToken().type)
            ?: throw JsonParseException("Required value is null of type '${RoutePathBody::class}'.")

        // At most one base feature comes from the feature string, and null or unknown values give
        // an empty set. The builder lets Favorite and Message be added below.
        val baseFeatures = when (body.feature) {
            "night" -> persistentSetOf(RoutePathFeatures.Night)
            "24 hour" -> persistentSetOf(RoutePathFeatures.AroundTheClock)
            "express" -> persistentSetOf(RoutePathFeatures.Express)
            else -> persistentSetOf<RoutePathFeatures>()
        }.builder()

        if (body.isFavorite) baseFeatures.add(RoutePathFeatures.Favorite)
        if (body.messages.isNotEmpty()) baseFeatures.add(RoutePathFeatures.Message)

        var forecasts: PersistentList<Forecast> = body.forecasts.create()
        for (forecast in body.forecasts) {
            // A byTelemetry of 1 becomes true, and any other value, such as 0 or 2, becomes false.
            // Entries are appended in input order.
            forecasts = forecasts.add(Forecast(forecast.time, forecast.byTelemetry == 1))
        }

        return RoutePath(
            id = body.id,
            number = body.number,
            lastStopName = body.lastStopName,
            numberColor = body.color,
            numberTextColor = body.fontColor,
            features = baseFeatures.build(),
            forecasts = forecasts,
            message = body.messages.firstOrNull(),
            isNoLanding = false,
            type = when {
                // Shuttle flags are checked only for bus paths, and SberShuttle wins when both
                // flags are set. Any type other than bus or tram falls back to Bus.
                body.type == "bus" -> when {
                    body.isSberShuttle -> RouteType.SberShuttle
                    body.isCityShuttle -> RouteType.CityShuttle
                    else -> RouteType.Bus
                }
                body.type == "tram" -> RouteType.Tram
                else -> RouteType.Bus
            },
        )
    }
}
