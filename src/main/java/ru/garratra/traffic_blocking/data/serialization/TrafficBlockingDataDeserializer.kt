/*
 * Turns a JSON element into TrafficBlockingData in two steps: Gson first parses it into
 * TrafficBlockingBody, then the body's values are copied field by field into the model.
 */
package ru.garratra.traffic_blocking.data.serialization

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import ru.garratra.traffic_blocking.data.model.TrafficBlockingData

internal object TrafficBlockingDataDeserializer : JsonDeserializer<TrafficBlockingData> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): TrafficBlockingData {
        // Parsing to the body type rather than to TrafficBlockingData keeps this deserializer from
        // calling itself; a null result, as for JSON null, becomes a parse error.
        val body: TrafficBlockingBody = context.deserialize<TrafficBlockingBody>(json, object : TypeToken<TrafficBlockingBody>() {}.type)
            ?: throw JsonParseException("Required value is null of type '${TrafficBlockingBody::class}'.")
        // Arguments are positional, so their order must match the constructor of
        // TrafficBlockingData.
        val data: TrafficBlockingData = TrafficBlockingData(body.id, body.name, body.color,body.period,
            body.phone,body.address,body.customer,body.requester,body.speedReduced,
            body.workType,body.overlapType, body.description,body.fullOverlap,body.lanesClosed)
        return data
    }

}
