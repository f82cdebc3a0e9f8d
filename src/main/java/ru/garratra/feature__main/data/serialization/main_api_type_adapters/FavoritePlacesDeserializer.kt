/*
 * Converts favorite places between JSON and the FavoritePlace model in both directions. Reading
 * lets Gson fill a FavoritePlacesBody and maps its flat fields into the model. Writing builds a
 * FavoritePlaceAddBody and hands it to the Gson context. The type mappings are not symmetric: an
 * unknown string is read as Default and is then written back as "default".
 */
package ru.garratra.feature__main.data.serialization.main_api_type_adapters

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

import javax.annotation.CheckReturnValue

import ru.garratra.core.Coordinates
import ru.garratra.feature__main.data.model.favorite.places.FavoritePlace
import ru.garratra.feature__main.data.model.favorite.places.FavoritePlaceType
import ru.garratra.serialization.JsonAdapter

internal object FavoritePlacesDeserializer :
    JsonAdapter<FavoritePlace> {
    @CheckReturnValue
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): FavoritePlace {
        // Gson returns null for a JSON null, so that case is turned into a JsonParseException
        // rather than a null model.
        val body = context.deserialize<FavoritePlacesBody>(
            json,
            object : TypeToken<FavoritePlacesBody>() {}.type
        ) ?: throw JsonParseException("Required value is null of type '${FavoritePlacesBody::class}'.")

        // Any value other than home or work becomes Default, for example "default" or an unknown
        // string such as "school".
        val type = when (body.type) {
            "home" -> FavoritePlaceType.Home
            "work" -> FavoritePlaceType.Work
            else -> FavoritePlaceType.Default
        }
        return FavoritePlace(
            id = body.id,
            type = type,
            name = body.name,
            address = body.address,
            coordinates = Coordinates(body.lat, body.lon)
        )
    }

    override fun serialize(
        src: FavoritePlace,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        // type - тип, одно из следующих значений home|work|default
        val type = when (src.type) {
            FavoritePlaceType.Home -> "home"
            FavoritePlaceType.Work -> "work"
            FavoritePlaceType.Default -> "default"
        }
        // The source id is not passed to this body, so the written JSON holds only type, name,
        // address, lat and lon.
        val body = FavoritePlaceAddBody(
            type = type,
            name = src.name,
            address = src.address,
            lat = src.coordinates.latitude,
            lon = src.coordinates.longitude
        )
        // The explicit TypeToken makes Gson write the fields of FavoritePlaceAddBody instead of
        // looking up an adapter for FavoritePlace again.
        return context.serialize(body, object : TypeToken<FavoritePlaceAddBody>() {}.type)
    }

}
