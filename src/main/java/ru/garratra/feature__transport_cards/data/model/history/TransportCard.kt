/*
 * A transport card with its name, number, non-null icon URI and an isSelected flag.
 */
package ru.garratra.feature__transport_cards.data.model.history

import android.net.Uri

import ru.garratra.feature__transport_cards.data.model.TransportCardId

data class TransportCard(
    val id: TransportCardId,
    val name: String,
    val number: String,
    val icon: Uri,
    val isSelected: Boolean,
)
