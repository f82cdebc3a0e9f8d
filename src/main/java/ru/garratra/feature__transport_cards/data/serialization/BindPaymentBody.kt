/*
 * Gson wire shape of a bind-by-payment response. It nests the confirmation sum and the UTC
 * confirmation time under "data"."linkByPaymentState", and the linked transport card id under
 * "card". BindPaymentDeserializer flattens this nesting into a TroikaBindPaymentResult.
 */
package ru.garratra.feature__transport_cards.data.serialization

import com.google.gson.annotations.SerializedName

import java.time.LocalDateTime

import ru.garratra.core.price.Price
import ru.garratra.feature__transport_cards.data.model.TransportCardId

internal data class BindPaymentBody(
    @SerializedName("data")
    val waitingLinkCard: WaitingLinkCard,
    @SerializedName("card")
    val card: Card,
) {

    data class WaitingLinkCard(
        @SerializedName("linkByPaymentState")
        val linkByPaymentState: LinkByPaymentState,
    ) {

        data class LinkByPaymentState(
            @SerializedName("confirmSum")
            val price: Price,
            @SerializedName("confirmDateTimeToUtc")
            val date: LocalDateTime,
        )
    }

    data class Card(
        @SerializedName("linkedCardId")
        val cardId: TransportCardId,
    )
}
