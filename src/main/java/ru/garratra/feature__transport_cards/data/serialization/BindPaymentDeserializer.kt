/*
 * Reads a bind-by-payment response as BindPaymentBody through Gson's context, then flattens its
 * nesting into a TroikaBindPaymentResult made of the linked card id, the confirmation sum and the
 * confirmation time.
 */
package ru.garratra.feature__transport_cards.data.serialization

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

import javax.annotation.CheckReturnValue

import ru.garratra.feature__transport_cards.data.model.api.TroikaBindPaymentResult

internal object BindPaymentDeserializer : JsonDeserializer<TroikaBindPaymentResult> {

    @CheckReturnValue
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext,
    ): TroikaBindPaymentResult {
        // A JSON null gives a null body, which is rejected here with JsonParseException.
        val body = context.deserialize<BindPaymentBody?>(json, object : TypeToken<BindPaymentBody>() {}.type)
            ?: throw JsonParseException("Required value is null of type '${BindPaymentBody::class}'.")
        // Price and date both come from the single nested "data"."linkByPaymentState" object,
        // while the card id comes from the separate "card" object.
        val price = body.waitingLinkCard.linkByPaymentState.price
        val date = body.waitingLinkCard.linkByPaymentState.date
        val cardId = body.card.cardId
        return TroikaBindPaymentResult(cardId, price, date)
    }
}
