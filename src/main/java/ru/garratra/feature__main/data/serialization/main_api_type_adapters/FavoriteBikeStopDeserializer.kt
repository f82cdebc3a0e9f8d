/*
 * Turns a favourite bike stop JSON element into FavoriteBikeStop. Gson fills a
 * FavoriteBikeStopBody through the context, then its fields are copied across, with lat and lon
 * combined into Coordinates and the two counts renamed.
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
import ru.garratra.feature__main.data.model.favorite.FavoriteBikeStop

internal object FavoriteBikeStopDeserializer : JsonDeserializer<FavoriteBikeStop> {
    @CheckReturnValue
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): FavoriteBikeStop {
        // A null body becomes JsonParseException, so a null FavoriteBikeStop is never returned.
        val body = context.deserialize<FavoriteBikeStopBody?>(json, object : TypeToken<FavoriteBikeStopBody>() {}.type)
            ?: throw JsonParseException("Required value is null of type '${FavoriteBikeStopBody::class}'.")
        // Positional destructuring follows FavoriteBikeStopBody's declaration order; swapping the
        // same-typed lat and lon, or availableBikes and freeSlots, there would silently swap the
        // values here.
        val (id, number, address, availableBikes, freeSlots, lat, lon) = body
        return FavoriteBikeStop(
            id = id,
            coordinates = Coordinates(lat, lon),
            number = number,
            address = address,
            availableBikesCount = availableBikes,
            availableSlotsCount = freeSlots,
        )
    }

}
