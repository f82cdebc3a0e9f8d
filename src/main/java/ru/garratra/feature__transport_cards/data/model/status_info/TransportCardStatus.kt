/*
 * Display data for a card status: title and description text, an icon Uri, and foreground and
 * background colors.
 */
package ru.garratra.feature__transport_cards.data.model.status_info

import android.net.Uri
import ru.garratra.core.Color

data class TransportCardStatus(
    val title: String,
    val icon: Uri,
    val color: Color,
    val backgroundColor: Color,
    val description: String,
)
