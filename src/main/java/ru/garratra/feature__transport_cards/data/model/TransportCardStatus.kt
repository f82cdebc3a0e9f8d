/*
 * Display data for a card status: a title, an optional icon, the status type, and foreground and
 * background Color values.
 */
package ru.garratra.feature__transport_cards.data.model

import android.net.Uri
import ru.garratra.core.Color
import ru.garratra.feature__transport_cards.data.model.api.TransportCardStatusType

data class TransportCardStatus(
    val title: String,
    val icon: Uri?,
    val type: TransportCardStatusType,
    val color: Color,
    val backgroundColor: Color,
)
