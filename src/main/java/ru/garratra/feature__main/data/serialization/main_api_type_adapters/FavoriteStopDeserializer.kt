/*
 * Reads a favorite stop from JSON through FavoriteStopBody and builds a FavoriteStop. The stop's
 * type depends on both the raw type string and the types of the routes that serve the stop. Only
 * tram, bus and public_transport are accepted, and any other string stops parsing with a
 * ContractException.
 */
package ru.garratra.feature__main.data.serialization.main_api_type_adapters

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

import javax.annotation.CheckReturnValue

import ru.garratra.core.Coordinates
import ru.garratra.core.exception.ContractException
import ru.garratra.feature__main.data.model.favorite.FavoriteStop
import ru.garratra.feature__main.data.model.route.RouteType
import ru.garratra.feature__main.data.model.stop.StopType

internal object FavoriteStopDeserializer :
    JsonDeserializer<FavoriteStop> {
    @CheckReturnValue
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): FavoriteStop {
        // A JSON null becomes a JsonParseException rather than a null stop.
        val body = context.deserialize<FavoriteStopBody>(
            json,
            object : TypeToken<FavoriteStopBody>() {}.type
        ) ?: throw JsonParseException("Required value is null of type '${FavoriteStopBody::class}'.")

        val routePath = body.routePath

        val type = when (body.type) {
            "tram" -> StopType.Tram
            // shuttle routes take precedence over the plain bus type
            "bus", "public_transport" -> when {
                // SberShuttle is checked first, so a stop served by both a SberShuttle and a
                // CityShuttle route becomes SberShuttle. A bus stop with one CityShuttle route and
                // one ordinary route becomes CityShuttle. A stop with no shuttle routes, or with
                // an empty list, stays Bus.
                routePath.any { it.type == RouteType.SberShuttle } -> StopType.SberShuttle
                routePath.any { it.type == RouteType.CityShuttle } -> StopType.CityShuttle
                else -> StopType.Bus
            }
            else -> throw ContractException("Unsupported stop type")
        }

        return FavoriteStop(
            id = body.id,
            name = body.name,
            coordinates = Coordinates(body.lat, body.lon),
            routes = routePath,
            type = type
        )
    }
}
