/*
 * Builds a ChargeShort from JSON by reading it into ChargeShortProxy through the Gson context and
 * copying the fields. Latitude and longitude are combined into one Coordinates value.
 */
package ru.garratra.feature__main.data.serialization.main_api_type_adapters

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import ru.garratra.core.Coordinates
import ru.garratra.feature__main.data.model.charge.ChargeShort

object ChargeShortDeserializer : JsonDeserializer<ChargeShort> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext,
    ): ChargeShort {
        // JSON null becomes a JsonParseException. Otherwise Coordinates is built every time,
        // because the proxy declares both latitude and longitude as non-null Double.
        return (
            context.deserialize<ChargeShortProxy?>(
                json,
                object : TypeToken<ChargeShortProxy>() {}.type
            ) ?: throw JsonParseException(
                "Required value is null of type '${ChargeShortProxy::class}'."
            )
        ).let { proxy ->
            ChargeShort(
                id = proxy.id,
                coordinates = Coordinates(proxy.lat, proxy.lon),
                name = proxy.name,
                description = proxy.description
            )
        }
    }
}
