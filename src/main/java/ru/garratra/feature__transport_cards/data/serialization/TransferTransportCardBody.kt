/*
 * Gson mapping for the transfer card response, where the card's fields sit under a nested card
 * object and the transfer flag sits beside it. Several JSON keys differ from the property names,
 * such as linkedCardId for id, displayName for name, img for image and cardNumber for number.
 */
package ru.garratra.feature__transport_cards.data.serialization

import android.net.Uri

import com.google.gson.annotations.SerializedName

import ru.garratra.feature__transport_cards.data.model.TransportCardId

internal data class TransferTransportCardBody(
        @SerializedName("card")
        val card: Card,

        @SerializedName("transferEnabled")
        val isTransferEnabled: Boolean
) {

    data class Card constructor(
            @SerializedName("linkedCardId")
            val id: TransportCardId,

            @SerializedName("displayName")
            val name: String,

            @SerializedName("img")
            val image: Uri,

            @SerializedName("cardNumber")
            val number: String,

            @SerializedName("cardType")
            val type: String
    )
}
