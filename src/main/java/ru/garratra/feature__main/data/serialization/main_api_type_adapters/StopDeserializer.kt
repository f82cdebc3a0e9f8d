/*
 * Turns a stop JSON object into a Stop: Gson first fills a StopBody, then its strings and
 * coordinates are mapped onto the domain model.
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
import ru.garratra.feature__main.data.model.stop.Stop
import ru.garratra.feature__main.data.model.stop.StopType

object StopDeserializer : JsonDeserializer<Stop> {

    @CheckReturnValue
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): Stop {
        // Gson reads the body with its registered adapters; a null result, as for a JSON null,
        // becomes a JsonParseException rather than a null Stop.
        val body = context.deserialize<StopBody?>(
            json,
            object : TypeToken<StopBody>() {}.type
        ) ?: throw JsonParseException("Required value is null of type '${StopBody::class}'.")
        // public_transport is split by shuttleType: city-shuttle and sber-shuttle get their own
        // kinds, and anything else, null included, is Bus; tram is Tram, and any other type throws
        // ContractException.
        return Stop(
            id = body.id,
            name = body.name,
            type = when (body.type) {
                "public_transport" -> when (body.shuttleType) {
                    "city-shuttle" -> StopType.CityShuttle
                    "sber-shuttle" -> StopType.SberShuttle
                    else -> StopType.Bus
                }

                "tram" -> StopType.Tram
                else -> throw ContractException("Unsupported stop type")
            },
            routes = body.routePath,
            shareUrl = body.shareUrl,
            isInFavorites = body.isFavorite,
            coordinates = Coordinates(body.lat, body.lon),
        )
    }
}
