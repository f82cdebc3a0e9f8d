/*
 * Maps SaleType to and from the JSON strings "prepaid" and "direct" for Gson, so deserialize and
 * serialize must keep the same spellings for a written value to read back.
 */
package ru.garratra.feature__transport_cards.data.serialization

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

import ru.garratra.core.exception.ContractException
import ru.garratra.feature__transport_cards.data.model.troika.top_up.SaleType
import ru.garratra.serialization.JsonAdapter

internal object SaleTypeAdapter : JsonAdapter<SaleType> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext,
    ): SaleType {
        // A null result from the context becomes JsonParseException here, before any matching is
        // done.
        val value = context.deserialize<String>(json, object : TypeToken<String>() {}.type)
            ?: throw JsonParseException("Required value is null of type '${String::class}'.")
        // Matching is exact and case-sensitive, so "Prepaid" reaches else and throws
        // ContractException, a different exception type from the null case.
        return when (value) {
            "prepaid" -> SaleType.Prepaid
            "direct" -> SaleType.Direct
            else -> throw ContractException("Unsupported payment type")
        }
    }

    override fun serialize(
        src: SaleType,
        typeOfSrc: Type,
        context: JsonSerializationContext,
    ): JsonElement {
        // There is no else branch, so a new SaleType subtype stops compilation until it gets a
        // string here and a matching branch in deserialize.
        val type = when (src) {
            SaleType.Prepaid -> "prepaid"
            SaleType.Direct -> "direct"
        }
        return context.serialize(type)
    }
}
