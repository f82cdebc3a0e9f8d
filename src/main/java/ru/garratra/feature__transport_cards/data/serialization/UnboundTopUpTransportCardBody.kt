/*
 * Gson request body for an unbound top-up, mapping the id, name and number properties to the JSON
 * keys linkedCardId, displayName and cardNumber.
 */
package ru.garratra.feature__transport_cards.data.serialization

import com.google.gson.annotations.SerializedName

import ru.garratra.feature__transport_cards.data.model.TransportCardId

internal data class UnboundTopUpTransportCardBody(
    @SerializedName("linkedCardId") val id: TransportCardId,
    @SerializedName("displayName") val name: String,
    @SerializedName("cardNumber") val number: String,
)
