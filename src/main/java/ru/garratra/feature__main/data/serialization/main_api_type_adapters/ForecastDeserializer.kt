/*
 * Converts a forecast JSON element into the domain Forecast. The Gson context first binds the
 * element to ForecastBody, then its time is copied and byTelemetry is carried over as isOnline.
 */
package ru.garratra.feature__main.data.serialization.main_api_type_adapters

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

import javax.annotation.CheckReturnValue

import ru.garratra.feature__main.data.model.stop.Forecast

object ForecastDeserializer : JsonDeserializer<Forecast> {

    @CheckReturnValue
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): Forecast {
        // A JSON null makes the context return null, and that becomes a JsonParseException rather
        // than an empty forecast.
        val body = context.deserialize<ForecastBody>(json, object : TypeToken<ForecastBody>() {}.type)
        ?: throw JsonParseException("Required value is null of type '${ForecastBody::class}'.")

        return Forecast(
            time = body.time,
            isOnline = body.byTelemetry,
        )
    }
}
