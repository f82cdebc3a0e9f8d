/*
 * Converts PaymentMethod values to and from JSON payloads for a sealed-class adapter base. The
 * base hands serializeInstance a concrete value and hands deserializeInstance the subclass to
 * rebuild. Card travels as a CardProxy object, PaymentService as its nested PaymentServiceType,
 * and the singletons NewCard and Sber as JSON null. Each payload shape written by one method must
 * be the shape the other reads for the same subclass.
 */
package ru.garratra.feature__transport_cards.data.serialization

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

import javax.annotation.CheckReturnValue

import kotlin.reflect.KClass

import ru.garratra.base.data.model.payment_service.PaymentServiceType
import ru.garratra.feature__transport_cards.data.model.BankCardId
import ru.garratra.feature__transport_cards.data.model.payment_method.PaymentMethod
import ru.garratra.serialization.adapters.SealedClassJsonAdapter

object PaymentMethodAdapter : SealedClassJsonAdapter<PaymentMethod>(PaymentMethod::class) {

    @CheckReturnValue
    override fun serializeInstance(
        src: PaymentMethod,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        // The when has no else branch, so a new PaymentMethod subclass stops this from compiling
        // until it gets a payload here. For Card(cardId, pan), the payload is an object with the
        // fields id and pan.
        return when (src) {
            is PaymentMethod.Card ->
                context.serialize(CardProxy(src.cardId, src.pan), object : TypeToken<CardProxy>() {}.type)
            is PaymentMethod.PaymentService ->
                context.serialize(src.type, object : TypeToken<PaymentServiceType>() {}.type)
            // Unit-instances of this sealed class:
            PaymentMethod.NewCard,
            PaymentMethod.Sber,
            -> JsonNull.INSTANCE
        }
    }

    @CheckReturnValue
    override fun deserializeInstance(
        json: JsonElement,
        typeOfT: Type,
        type: KClass<out PaymentMethod>,
        context: JsonDeserializationContext
    ): PaymentMethod {
        return when (type) {
            // The subclass comes from the type argument, not from json. Any KClass not listed here
            // falls to the else branch and throws.
            PaymentMethod.Card ::class -> {
                // A JSON null payload comes back as null and is turned into a JsonParseException
                // instead of a Card with missing fields.
                val proxy = context.deserialize<CardProxy?>(json, object : TypeToken<CardProxy>() {}.type)
                    ?: throw JsonParseException("Required value is null of type '${CardProxy::class}'.")
                PaymentMethod.Card(proxy.id, proxy.pan)
            }
            PaymentMethod.PaymentService ::class -> {
                val paymentService = context.deserialize<PaymentServiceType?>(
                    json,
                    object : TypeToken<PaymentServiceType>() {}.type
                ) ?: throw JsonParseException("Required value is null of type '${PaymentServiceType::class}'.")
                PaymentMethod.PaymentService(paymentService)
            }
            // Unit-instances of this sealed class:
            PaymentMethod.NewCard ::class -> PaymentMethod.NewCard
            // The singletons ignore json, so the JsonNull written for them is never read back.
            PaymentMethod.Sber ::class -> PaymentMethod.Sber
            else -> throw JsonParseException("Unknown type: `$type`.")
        }
    }

    // Proxy object to serialize and deserialize Card
    private data class CardProxy(val id: BankCardId, val pan: String)

}
