/*
 * Writes a PaymentMethod as a single action value rather than an object. NewCard becomes
 * "bankCard", and any Card becomes "linkedBankCard" with its id and pan dropped. PaymentService is
 * written as its PaymentServiceType.
 */
package ru.garratra.feature__transport_cards.data.serialization

import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

import ru.garratra.core.unreachable
import ru.garratra.feature__transport_cards.data.model.payment_method.PaymentMethod

internal object PaymentMethodSerializer : JsonSerializer<PaymentMethod> {

    override fun serialize(src: PaymentMethod, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
        val action: Any = when (src) {
            PaymentMethod.Sber -> unreachable()
            PaymentMethod.NewCard -> "bankCard"
            is PaymentMethod.Card -> "linkedBankCard"
            is PaymentMethod.PaymentService -> src.type
        }
        // Declaring the type as Any lets Gson pick the adapter from the runtime class. Strings
        // stay JSON strings, and PaymentServiceType goes to whatever serializer is registered for
        // it.
        return context.serialize(action, object : TypeToken<Any>() {}.type)
    }

}
