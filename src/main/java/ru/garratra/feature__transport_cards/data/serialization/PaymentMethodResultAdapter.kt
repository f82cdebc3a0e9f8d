/*
 * Converts PaymentMethodResult values to and from JSON for the sealed-class adapter base. Each
 * subclass wraps one PaymentMethod and serializes only that value, using whatever adapter the Gson
 * context has for PaymentMethod. SelectPaymentMethod and DeletePaymentMethod produce the same
 * payload shape, so only the type argument passed to deserializeInstance tells them apart.
 * Changing how either one is written means changing its matching branch in deserializeInstance
 * too.
 */
package ru.garratra.feature__transport_cards.data.serialization

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

import javax.annotation.CheckReturnValue

import kotlin.reflect.KClass

import ru.garratra.feature__transport_cards.data.model.payment_method.PaymentMethod
import ru.garratra.feature__transport_cards.data.model.payment_method.PaymentMethodResult
import ru.garratra.serialization.adapters.SealedClassJsonAdapter

object PaymentMethodResultAdapter :
    SealedClassJsonAdapter<PaymentMethodResult>(PaymentMethodResult::class) {

    @CheckReturnValue
    override fun serializeInstance(
        src: PaymentMethodResult,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        // The when has no else branch, so a new PaymentMethodResult subclass must be added here
        // before this compiles.
        return when (src) {
            is PaymentMethodResult.SelectPaymentMethod ->
                context.serialize(src.paymentMethod, object : TypeToken<PaymentMethod>() {}.type)
            is PaymentMethodResult.DeletePaymentMethod ->
                context.serialize(src.paymentMethod, object : TypeToken<PaymentMethod>() {}.type)
        }
    }

    @CheckReturnValue
    override fun deserializeInstance(
        json: JsonElement,
        typeOfT: Type,
        type: KClass<out PaymentMethodResult>,
        context: JsonDeserializationContext
    ): PaymentMethodResult {
        // The json is never inspected to choose a subclass. An unlisted KClass throws
        // JsonParseException.
        return when (type) {
            PaymentMethodResult.SelectPaymentMethod ::class -> {
                // A null nested payload is rejected with JsonParseException rather than building a
                // result around null.
                val paymentMethod =
                    context.deserialize<PaymentMethod?>(json, object : TypeToken<PaymentMethod>() {}.type)
                        ?: throw JsonParseException("Required value is null of type '${PaymentMethod::class}'.")
                PaymentMethodResult.SelectPaymentMethod(paymentMethod)
            }
            PaymentMethodResult.DeletePaymentMethod ::class -> {
                val paymentMethod =
                    context.deserialize<PaymentMethod?>(json, object : TypeToken<PaymentMethod>() {}.type)
                        ?: throw JsonParseException("Required value is null of type '${PaymentMethod::class}'.")
                PaymentMethodResult.DeletePaymentMethod(paymentMethod)
            }
            else -> throw JsonParseException("Unknown type: `$type`.")
        }
    }

}
