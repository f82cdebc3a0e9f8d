/*
 * Screen state for operation history: Idle with nothing to show, or MainState carrying a
 * PagingData of history operation items to render.
 */
package ru.garratra.feature__transport_cards.ui.history.operations

import androidx.paging.PagingData

import ru.garratra.feature__transport_cards.data.model.history.HistoryOperationItem

sealed class TransportCardsHistoryOperationsState {
    object Idle : TransportCardsHistoryOperationsState()
    data class MainState(val data: PagingData<HistoryOperationItem>) :
        TransportCardsHistoryOperationsState()
}
