/*
 * Turns one operation-history JSON element into a HistoryOperationItem. Gson's context parses it
 * into OperationHistoryBody, then the status string becomes an OperationStatus and the nested card
 * and payment objects are flattened into top-level fields. Id and date are copied unchanged, and
 * name is stored as operation.
 */
package ru.garratra.feature__transport_cards.data.serialization

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

import javax.annotation.CheckReturnValue

import ru.garratra.core.exception.ContractException
import ru.garratra.feature__transport_cards.data.model.history.HistoryOperationItem
import ru.garratra.feature__transport_cards.data.model.history.OperationStatus

internal object OperationHistoryAdapterDeserializer : JsonDeserializer<HistoryOperationItem> {

    @Throws(JsonParseException::class)
    @CheckReturnValue
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): HistoryOperationItem {
        // Requesting OperationHistoryBody, not HistoryOperationItem, keeps the context from
        // dispatching back into an adapter for the result type. A null result, such as for a JSON
        // null element, is turned into JsonParseException.
        val body = context.deserialize<OperationHistoryBody>(
            json,
            object : TypeToken<OperationHistoryBody>() {}.type
        ) ?: throw JsonParseException("Required value is null of type '${OperationHistoryBody::class}'.")
        // Status strings must match exactly, and any other value throws ContractException. Without
        // payment, ticketName is "" and price is null. Card is dereferenced without a null
        // check.
        return HistoryOperationItem(
            id = body.id,
            operation = body.name,
            operationStatus = when (body.operationStatus) {
                "success" -> OperationStatus.Success
                "failure" -> OperationStatus.Fail
                "processing" -> OperationStatus.Processing
                else -> throw ContractException("Unsupported operation status")
            },
            cardName = body.card.cardName,
            cardNumber = body.card.cardNumber,
            ticketName = body.payment?.productName ?: "",
            date = body.date,
            price = body.payment?.operationPrice
        )
    }
}
