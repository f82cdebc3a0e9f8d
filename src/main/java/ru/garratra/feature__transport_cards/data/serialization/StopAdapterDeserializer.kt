/*
 * Builds a Stop from JSON by letting Gson fill a StopBody and then copying its id, name and icon
 * into Stop.
 */
package ru.garratra.feature__transport_cards.data.serialization

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

import javax.annotation.CheckReturnValue

import ru.garratra.feature__transport_cards.data.model.troika.bind_confirm.Stop

internal object StopAdapterDeserializer : JsonDeserializer<Stop> {
    @CheckReturnValue
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext,
    ): Stop {
        // Destructuring takes StopBody's components in declaration order, and a null body, as for
        // JSON null, throws JsonParseException instead of producing a Stop.
        val (id, name, icon) = context.deserialize<StopBody>(json, object : TypeToken<StopBody>() {}.type)
            ?: throw JsonParseException("Required value is null of type '${StopBody::class}'.")
        return Stop(id, name, icon)
    }
}
