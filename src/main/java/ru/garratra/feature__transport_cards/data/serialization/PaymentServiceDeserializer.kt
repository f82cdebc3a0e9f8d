/*
 * Reads a payment service name from JSON into PaymentServiceTypeExternal. Both lower and upper
 * camel case spellings of each known service are accepted, and anything else becomes Unsupported
 * instead of failing.
 */
package ru.garratra.feature__transport_cards.data.serialization

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

import ru.garratra.base.data.model.payment_service.PaymentServiceTypeExternal

internal object PaymentServiceDeserializer : JsonDeserializer<PaymentServiceTypeExternal> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): PaymentServiceTypeExternal {
        // Only JSON null fails here, with JsonParseException. Matching below is exact apart from
        // the first letter's case, so "googlepay" or "GOOGLEPAY" maps to Unsupported.
        val jsonString = context.deserialize<String?>(json, object : TypeToken<String>() {}.type)
            ?: throw JsonParseException("Required value is null of type '${String::class}'.")
        return when (jsonString) {
            "googlePay", "GooglePay" ->
                PaymentServiceTypeExternal.GooglePay
            "samsungPay", "SamsungPay" ->
                PaymentServiceTypeExternal.SamsungPay
            else ->
                PaymentServiceTypeExternal.Unsupported
        }
    }

}
