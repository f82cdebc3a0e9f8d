/*
 * Screen state: Idle at start, then MainState carrying the latest PagingData of trip items.
 */
package ru.garratra.feature__transport_cards.ui.history.trips

import androidx.paging.PagingData

import ru.garratra.feature__transport_cards.data.model.history.HistoryTripItem

sealed class TransportCardsHistoryTripsState {
    object Idle: TransportCardsHistoryTripsState()

    data class MainState(
        val data: PagingData<HistoryTripItem>,
    ): TransportCardsHistoryTripsState()
}
