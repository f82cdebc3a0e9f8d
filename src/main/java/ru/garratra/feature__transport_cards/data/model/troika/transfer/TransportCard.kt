/*
 * Immutable description of one card: id, display name, number, image Uri and whether transfer is
 * enabled.
 */
package ru.garratra.feature__transport_cards.data.model.troika.transfer

import android.net.Uri
import ru.garratra.feature__transport_cards.data.model.TransportCardId

data class TransportCard(
    val id: TransportCardId,
    val name: String,
    val number: String,
    val image: Uri,
    val isTransferEnabled: Boolean
)
