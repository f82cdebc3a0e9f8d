/*
 * Builds a FavoriteSubwayStop from JSON in two passes. First the context binds the raw fields to
 * FavoriteSubwayBody, then the body is converted: the type and number strings pick a RouteType,
 * and lat and lon are joined into Coordinates.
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
import ru.garratra.feature__main.data.model.favorite.FavoriteSubwayStop
import ru.garratra.feature__main.data.model.subway.RouteType

internal object FavoriteSubwayDeserializer : JsonDeserializer<FavoriteSubwayStop> {
    @CheckReturnValue
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): FavoriteSubwayStop {
        // If the context returns null, the code throws JsonParseException, so callers never
        // receive a null stop.
        return (context
            .deserialize<FavoriteSubwayBody>(json, object : TypeToken<FavoriteSubwayBody>() {}.type)
            ?: throw JsonParseException("Required value is null of type '${FavoriteSubwayBody::class}'."))
            .run {
                // The number is read only when type is "mcd". For example, "mcd" with "D4A" gives
                // Mcd4a, while "mcd" with "D9" gives plain Mcd. Any type other than "mcd" or "mcc"
                // falls back to Subway.
                FavoriteSubwayStop(
                    id = id,
                    name = name,
                    lineName = lineName,
                    number = number,
                    routeType = when (type) {
                        "mcd" -> when (number) {
                            "D1" -> RouteType.Mcd1
                            "D2" -> RouteType.Mcd2
                            "D3" -> RouteType.Mcd3
                            "D4" -> RouteType.Mcd4
                            "D4A" -> RouteType.Mcd4a
                            "D5" -> RouteType.Mcd5

                            else -> RouteType.Mcd
                        }

                        "mcc" -> RouteType.Mcc
                        else -> RouteType.Subway
                    },
                    coordinates = Coordinates(latitude = lat, longitude = lon),
                )
            }
    }
}
