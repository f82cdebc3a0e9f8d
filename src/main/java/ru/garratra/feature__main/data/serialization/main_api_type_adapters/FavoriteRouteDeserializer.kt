/*
 * Reads a favorite route from JSON. Gson first fills a FavoriteRouteBody, and then each field is
 * copied one to one into FavoriteRoute. Only the deserialize direction is implemented.
 */
package ru.garratra.feature__main.data.serialization.main_api_type_adapters

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

import javax.annotation.CheckReturnValue

import ru.garratra.feature__main.data.model.favorite.FavoriteRoute

internal object FavoriteRouteDeserializer :
    JsonDeserializer<FavoriteRoute> {
    @CheckReturnValue
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): FavoriteRoute {
        // A JSON null makes the context return null, which is reported as a JsonParseException
        // instead of reaching the model.
        val body = context.deserialize<FavoriteRouteBody>(
            json,
            object : TypeToken<FavoriteRouteBody>() {}.type
        ) ?: throw JsonParseException("Required value is null of type '${FavoriteRouteBody::class}'.")
        return FavoriteRoute(
            id = body.id,
            number = body.number,
            color = body.color,
            textColor = body.textColor,
            name = body.name
        )
    }
}
