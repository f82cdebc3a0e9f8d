/*
 * Holds a card's id, number, name and image Uri; data-class equality compares all four.
 */
package ru.garratra.feature__transport_cards.data.model.troika.transfer

import android.net.Uri
import ru.garratra.feature__transport_cards.data.model.TransportCardId

data class TroikaTransferRequest(
    val id: TransportCardId,
    val number: String,
    val name: String,
    val image: Uri
)
