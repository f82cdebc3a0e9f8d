/*
 * Turns a calendar event JSON object into CalendarEventData. It first reads the object into the
 * CalendarEventDataBody shape through the Gson context, then copies the fields across. Only the
 * coordinate pair is transformed; every other field passes through unchanged, nulls included.
 */
package ru.garratra.feature__main.data.serialization.main_api_type_adapters

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import ru.garratra.core.Coordinates
import ru.garratra.feature__main.data.model.calendar.CalendarEventData

object CalendarDeserializer : JsonDeserializer<CalendarEventData> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext,
    ): CalendarEventData {
        // If the context returns null, as for a JSON null, a JsonParseException is thrown, so no
        // CalendarEventData is built without a body behind it.
        return (
            context.deserialize<CalendarEventDataBody?>(
                json,
                object : TypeToken<CalendarEventDataBody>() {}.type
            ) ?: throw JsonParseException(
                "Required value is null of type '${CalendarEventDataBody::class}'."
            )
        ).let { body ->
            CalendarEventData(
                id = body.id,
                title = body.title,
                address = body.address,
                time = body.time,
                coordinates = if (body.lat != null && body.lon != null) {
                    Coordinates(
                        body.lat.toDouble(),
                        body.lon.toDouble()
                    )
                } else {
                    // A missing value on either side drops both. For example, lat "55.7" with lon
                    // absent gives coordinates = null.
                    null
                },
                externalId = body.externalId
            )
        }
    }
}
