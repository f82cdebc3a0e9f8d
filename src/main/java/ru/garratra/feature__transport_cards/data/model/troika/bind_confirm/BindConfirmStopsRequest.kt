/*
 * Bundles a request key, the offered stops as an immutable persistent list, and the stations mode.
 */
package ru.garratra.feature__transport_cards.data.model.troika.bind_confirm

import kotlinx.collections.immutable.PersistentList

data class BindConfirmStopsRequest(
    val requestKey: String,
    val stops: PersistentList<Stop>,
    val mode: BindConfirmStationsMode,
)
