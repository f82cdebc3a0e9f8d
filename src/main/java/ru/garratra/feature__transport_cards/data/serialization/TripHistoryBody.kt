/*
 * Mirrors the JSON shape of one trip history entry as read by TripHistoryAdapterDeserializer. It
 * holds top-level id, display name and optional ticket type, plus nested trip and card objects.
 */
package ru.garratra.feature__transport_cards.data.serialization

import android.net.Uri

import com.google.gson.annotations.SerializedName

import java.time.LocalDateTime

import ru.garratra.feature__transport_cards.data.model.history.TripId

internal data class TripHistoryBody(
    @SerializedName("id") val id: TripId,
    @SerializedName("displayName") val name: String,
    @SerializedName("trip") val trip: Trip,
    @SerializedName("card") val card: Card,
    @SerializedName("ticketTypeName") val ticketTypeName: String?,
) {
    data class Trip(
        @SerializedName("icon") val icon: Uri?,
        @SerializedName("date") val date: LocalDateTime,
    )

    /**
     * This reads its own "displayName" key inside the card object, separate from the top-level
     * "displayName" that fills `name`.
     */
    data class Card(
        @SerializedName("cardNumber") val cardNumber: String,
        @SerializedName("displayName") val cardName: String,
    )
}
