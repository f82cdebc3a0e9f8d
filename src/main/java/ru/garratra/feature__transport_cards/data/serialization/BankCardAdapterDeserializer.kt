/*
 * Turns a bank-card JSON element into the BankCard model by first letting Gson's context read it
 * as BankCardBody, then copying its id and pan.
 */
package ru.garratra.feature__transport_cards.data.serialization

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

import javax.annotation.CheckReturnValue

import ru.garratra.feature__transport_cards.data.model.BankCard

internal object BankCardAdapterDeserializer : JsonDeserializer<BankCard> {

    @CheckReturnValue
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): BankCard {
        // A JSON null yields a null body, which is rejected here with JsonParseException instead
        // of reaching the BankCard constructor.
        val body = context.deserialize<BankCardBody?>(json, object : TypeToken<BankCardBody>() {}.type)
            ?: throw JsonParseException("Required value is null of type '${BankCardBody::class}'.")
        return BankCard(body.id, body.pan)
    }
}
