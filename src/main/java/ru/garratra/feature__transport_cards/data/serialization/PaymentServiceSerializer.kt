/*
 * Writes a PaymentServiceType as a plain JSON string in lower camel case, a spelling that
 * PaymentServiceDeserializer also accepts.
 */
package ru.garratra.feature__transport_cards.data.serialization

import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import java.lang.reflect.Type

import ru.garratra.base.data.model.payment_service.PaymentServiceType

internal object PaymentServiceSerializer : JsonSerializer<PaymentServiceType> {

    override fun serialize(
        src: PaymentServiceType,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        // The when has no else branch, so a new PaymentServiceType case must get a name here
        // before this compiles.
        val action = when (src) {
            PaymentServiceType.SamsungPay -> "samsungPay"
            PaymentServiceType.GooglePay -> "googlePay"
        }
        return context.serialize(action)
    }

}
