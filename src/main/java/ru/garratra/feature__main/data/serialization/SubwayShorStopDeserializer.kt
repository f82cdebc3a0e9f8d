/*
 * Builds a SubwayStopShort from JSON by letting Gson fill a SubwayShorStopBody, then copying its
 * fields, scaling distance and choosing a route type from the type string.
 */
package ru.garratra.feature__main.data.serialization

import com.google.gson.JsonDeserializationContext
import kotlin.math.roundToInt
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import java.lang.reflect.Type
import javax.annotation.CheckReturnValue
import ru.garratra.feature__main.data.model.subway.RouteType
import ru.garratra.feature__main.data.model.subway.SubwayStopShort

object SubwayShorStopDeserializer : JsonDeserializer<SubwayStopShort> {

    @CheckReturnValue
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): SubwayStopShort {
        // A null body is rejected with JsonParseException before any field is read.
        val body: SubwayShorStopBody = context.deserialize<SubwayShorStopBody?>(
            json,
            SubwayShorStopDeserializerTypeToken().type
        ) ?: throw JsonParseException("Required value is null of type '${SubwayShorStopBody::class}'.")
        // Distance is multiplied by 1000 and rounded, so 0.4567 gives 457 and null stays null;
        // "mcd" and "mcc" both give RouteType.Mcd, and any other type gives RouteType.Subway.
        return SubwayStopShort(
            id = body.id,
            distance = body.distance?.times(1000)?.roundToInt(),
            name = body.name,
            color = body.color,
            lineName = body.routeName,
            number = body.routeNumber,
            routeType = when (body.type) {
                "mcd" -> RouteType.Mcd
                "mcc" -> RouteType.Mcd
                else -> RouteType.Subway
            }
        )
    }
}
