/*
 * Describes one stop by its wrapped id, its display name and its icon Uri.
 */
package ru.garratra.feature__transport_cards.data.model.troika.bind_confirm

import android.net.Uri

data class Stop(
    val id: StopId,
    val name: String,
    val icon: Uri,
)
