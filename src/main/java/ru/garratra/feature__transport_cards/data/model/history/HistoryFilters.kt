/*
 * History filter state: a persistent set of selected card IDs, so duplicate IDs collapse, and two
 * date bounds that default to null.
 */
package ru.garratra.feature__transport_cards.data.model.history

import java.time.LocalDateTime

import kotlinx.collections.immutable.PersistentSet

import ru.garratra.feature__transport_cards.data.model.TransportCardId

data class HistoryFilters(
    val selectedCardIds: PersistentSet<TransportCardId>,
    val dateFrom: LocalDateTime? = null,
    val dateTo: LocalDateTime? = null,
)
