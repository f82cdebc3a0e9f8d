/*
 * Builds a FavoriteTrainStop from JSON. The context first binds it to FavoriteTrainBody, then the
 * body is converted: trainDirection becomes direction, lat and lon become Coordinates, and the
 * type string selects a TrainType.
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
import ru.garratra.feature__main.data.model.favorite.FavoriteTrainStop
import ru.garratra.feature__main.data.model.train.TrainType

internal object FavoriteTrainDeserializer : JsonDeserializer<FavoriteTrainStop> {
    @CheckReturnValue
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): FavoriteTrainStop {
        // If the context returns null, the code throws JsonParseException instead of building a
        // stop.
        return (context
            .deserialize<FavoriteTrainBody>(json, object : TypeToken<FavoriteTrainBody>() {}.type)
            ?: throw JsonParseException("Required value is null of type '${FavoriteTrainBody::class}'."))
            .run {
                // Only the exact string "airport_express" gives AeroExpress. Any other value,
                // including a different letter case, gives Default.
                FavoriteTrainStop(
                    id = id,
                    name = name,
                    direction = trainDirection,
                    type = when (type) {
                        "airport_express" -> TrainType.AeroExpress
                        else -> TrainType.Default
                    },
                    coordinates = Coordinates(latitude = lat, longitude = lon),
                )
            }
    }
}
