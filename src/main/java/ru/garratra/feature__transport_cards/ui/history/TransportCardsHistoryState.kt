/*
 * Models the states of a transport card history screen: an idle start, a main state holding the
 * cards and an optional date range, and a filters state. MainState.toFilters copies its fields
 * into a ToFiltersState and stores itself as mainState, so the earlier main state can be restored.
 */
package ru.garratra.feature__transport_cards.ui.history

import java.time.LocalDateTime

import kotlinx.collections.immutable.PersistentList

import ru.garratra.feature__transport_cards.data.model.history.TransportCard

sealed class TransportCardsHistoryState {
    object Idle : TransportCardsHistoryState()

    data class MainState(
        val transportCards: PersistentList<TransportCard>,
        val dateStart: LocalDateTime? = null,
        val dateEnd: LocalDateTime? = null
    ) : TransportCardsHistoryState() {
        /**
         * Null dates stay null here. The copied lists and dates are the same objects as in this
         * state.
         */
        fun toFilters(): ToFiltersState {
            return ToFiltersState(
                transportCards = transportCards,
                dateStart = dateStart,
                dateEnd = dateEnd,
                mainState = this
            )
        }
    }

    data class ToFiltersState(
        val transportCards: PersistentList<TransportCard>,
        val dateStart: LocalDateTime?,
        val dateEnd: LocalDateTime?,
        val mainState: MainState
    ) : TransportCardsHistoryState()
}
