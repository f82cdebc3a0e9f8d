/*
 * Holds one operation history entry as Gson maps it from JSON: @SerializedName ties each property
 * to its key, so names like name, cardName or operationPrice differ from the wire keys displayName
 * and sum. Card and Payment model the nested objects, and payment may be null.
 */
package ru.garratra.feature__transport_cards.data.serialization

import com.google.gson.annotations.SerializedName

import java.time.LocalDateTime

import ru.garratra.core.price.Price
import ru.garratra.feature__transport_cards.data.model.history.OperationId

internal data class OperationHistoryBody(
  @SerializedName("id") val id: OperationId,
  @SerializedName("displayName") val name: String,
  @SerializedName("card") val card: Card,
  @SerializedName("status") val operationStatus: String,
  @SerializedName("date") val date: LocalDateTime,
  @SerializedName("payment") val payment: Payment?
) {
    data class Card(
      @SerializedName("cardNumber") val cardNumber: String,
      @SerializedName("displayName") val cardName: String
    )

    data class Payment(
      @SerializedName("income") val income: Boolean,
      @SerializedName("sum") val operationPrice: Price,
      @SerializedName("productName") val productName: String
    )
}
