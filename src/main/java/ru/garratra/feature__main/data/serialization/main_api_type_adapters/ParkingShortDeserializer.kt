/*
 * Converts parking list JSON into ParkingListResult by first letting Gson read it as
 * ParkingListResultProxy, then rebuilding each proxy item as a ParkingShort in the same order.
 */
package ru.garratra.feature__main.data.serialization.main_api_type_adapters

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException

import java.lang.reflect.Type

import ru.garratra.core.Coordinates
import ru.garratra.core.create
import ru.garratra.feature__main.data.model.parkings.ParkingListResult

/**
 * Deserializer for the parking list that maps each proxy item to ParkingShort,
 * building Coordinates from its raw lat/lon values.
 */
internal object ParkingShortDeserializer : JsonDeserializer<ParkingListResult> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): ParkingListResult {
        // Targeting the proxy type keeps the context from re-entering this deserializer; a null
        // result raises JsonParseException.
        val result = context.deserialize<ParkingListResultProxy>(json, ParkingListResultProxyToken().type)
            ?: throw JsonParseException("Required value is null of type '${ParkingListResultProxy::class}'.")

        // Each add on the persistent accumulator returns a new list with the item appended, which
        // fold hands to the next step, so proxies A then B yield ParkingShort(A) then
        // ParkingShort(B); separate lat and lon become one Coordinates and the other fields are
        // copied unchanged.
        val items = result.items.fold(result.items.create<ParkingListResult.ParkingShort>()) { acc, item ->
            acc.add(
                ParkingListResult.ParkingShort(
                    item.id,
                    item.name,
                    Coordinates(item.lat, item.lon),
                    item.icon,
                    item.number,
                    item.distance
                )
            )
        }

        return ParkingListResult(items)
    }
}
