/*
 * Holds one target card id, written to JSON as destinationLinkedCardId rather than its Kotlin
 * name.
 */
package ru.garratra.feature__transport_cards.data.model.api

import com.google.gson.annotations.SerializedName

import ru.garratra.feature__transport_cards.data.model.TransportCardId

data class TroikaTransferBody(
    @SerializedName("destinationLinkedCardId")
    val destinationCardId: TransportCardId
)
