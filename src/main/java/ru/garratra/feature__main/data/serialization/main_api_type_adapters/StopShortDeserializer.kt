/*
 * Turns a short stop JSON object into a StopShort: Gson fills a StopShortBody, then each type
 * string is mapped to a StopTransportType and lat/lon become Coordinates.
 */
package ru.garratra.feature__main.data.serialization.main_api_type_adapters

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import kotlinx.collections.immutable.PersistentList
import ru.garratra.core.Coordinates
import ru.garratra.core.create
import ru.garratra.feature__main.data.model.stop.StopShort
import ru.garratra.feature__main.data.model.stop.StopTransportType

object StopShortDeserializer : JsonDeserializer<StopShort> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): StopShort {
        // A null body, as for a JSON null, is reported as JsonParseException instead of producing
        // a null StopShort.
        val body = context.deserialize<StopShortBody?>(
            json,
            object : TypeToken<StopShortBody>() {}.type
        ) ?: throw JsonParseException("Required value is null of type '${StopShortBody::class}'.")
        var stopTypes: PersistentList<StopTransportType> = body.types.create()
        // Each string is appended in array order, with duplicates kept; unrecognised values become
        // Other, so ["tram", "bus"] appends Tram then Other instead of failing.
        for (type in body.types) {
            // PersistentList is immutable, so add returns a new list that must be reassigned to
            // stopTypes.
            stopTypes = stopTypes.add(
                when (type) {
                    "public_transport" -> StopTransportType.PublicTransport
                    "trolleybus" -> StopTransportType.Trolleybus
                    "tram" -> StopTransportType.Tram
                    "mcc" -> StopTransportType.MCC
                    else -> StopTransportType.Other
                }
            )
        }
        return StopShort(
            id = body.id,
            name = body.name,
            types = stopTypes,
            coordinates = Coordinates(body.lat, body.lon),
            routeNumber = body.routeNumber,
            routes = body.routePath,
            isInFavorites = body.isFavorite
        )
    }
}
