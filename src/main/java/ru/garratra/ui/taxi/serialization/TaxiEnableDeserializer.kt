/*
 * Gson deserializer for TaxiEnable that turns a JSON null into an error rather than a null result,
 * then rebuilds the object from the parsed flag.
 */
package ru.garratra.ui.taxi.serialization

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

internal object TaxiEnableDeserializer : JsonDeserializer<TaxiEnable> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext,
    ): TaxiEnable {
        // A new Gson has no custom adapters, so this parses by reflection without calling this
        // deserializer again; a JSON null gives null and throws here.
        val taxiEnable = Gson().fromJson<TaxiEnable>(json, object : TypeToken<TaxiEnable>() {}.type)
            ?: throw JsonParseException("Required value is null of type '${TaxiEnable::class}'.")

        return TaxiEnable(enable = taxiEnable.enable)
    }
}
