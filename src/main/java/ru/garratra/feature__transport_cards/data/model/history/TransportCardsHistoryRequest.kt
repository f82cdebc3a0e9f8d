/*
 * Wraps a persistent list of transport cards whose entries may be null.
 */
package ru.garratra.feature__transport_cards.data.model.history

import kotlinx.collections.immutable.PersistentList

data class TransportCardsHistoryRequest(
    val allTransportCards: PersistentList<TransportCard?>,
)
