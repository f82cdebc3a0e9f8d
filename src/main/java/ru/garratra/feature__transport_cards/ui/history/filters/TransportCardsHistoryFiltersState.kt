/*
 * Models the transport-card history filter screen as a sealed set of immutable states. MainState
 * holds the request key, the cards with their selection flags and an optional date range, and each
 * of its methods returns a new copy instead of mutating. toSelectStartDate and toSelectEndDate
 * wrap the current MainState inside a date-selection state so that it can be restored later.
 * toApplyState copies the same four fields into ApplyState.
 */
package ru.garratra.feature__transport_cards.ui.history.filters

import java.time.LocalDateTime

import kotlinx.collections.immutable.PersistentList

import ru.garratra.core.create
import ru.garratra.feature__transport_cards.data.model.history.TransportCard

sealed class TransportCardsHistoryFiltersState {

    object Idle : TransportCardsHistoryFiltersState()

    data class MainState(
        val requestKey: String,
        val cards: PersistentList<TransportCard>,
        val dateStart: LocalDateTime?,
        val dateEnd: LocalDateTime?,
    ) : TransportCardsHistoryFiltersState() {

        fun toApplyState() = ApplyState(
            requestKey = requestKey,
            cards = cards,
            dateStart = dateStart,
            dateEnd = dateEnd,
        )

        /**
         * Flips isSelected only on cards equal to the argument and leaves the others unchanged. If
         * the list holds duplicate equal cards, every one of them is toggled.
         */
        fun selectCard(transportCard: TransportCard): MainState {
            var list = cards.create<TransportCard>()
            for (card in cards) {
                list = list.add(
                    if (card == transportCard) {
                        transportCard.copy(isSelected = !transportCard.isSelected)
                    } else card
                )
            }
            return copy(
                cards = list,
            )
        }

        fun selectAllCards(): MainState {
            var list = cards.create<TransportCard>()
            for (card in cards) {
                // isSelectedAll reads the original cards on every pass, so all cards get the same
                // value. If all are selected, all become unselected; otherwise all become
                // selected.
                list = list.add(card.copy(isSelected = !isSelectedAll()))
            }
            return copy(
                cards = list,
            )
        }

        /**
         * Returns false when the list is empty, because any() finds no match.
         */
        fun isApplyEnabled() = cards.any { it.isSelected }

        fun isSelectedAll() = cards.all { it.isSelected }

        fun toSelectStartDate() = SelectStartDateState(
            currentDate = dateStart,
            endDate = dateEnd,
            mainState = this,
        )

        fun toSelectEndDate() = SelectEndDateState(
            currentDate = dateEnd,
            startDate = dateStart,
            mainState = this,
        )

        /**
         * No check against dateEnd here, so the start can end up after the end.
         */
        fun inputStartDate(value: LocalDateTime) = copy(
            dateStart = value,
        )

        fun inputEndDate(value: LocalDateTime) = copy(
            dateEnd = value,
        )

        fun resetDate() = copy(
            dateStart = null,
            dateEnd = null,
        )

    }

    data class ApplyState(
        val requestKey: String,
        val cards: PersistentList<TransportCard>,
        val dateStart: LocalDateTime?,
        val dateEnd: LocalDateTime?,
    ) : TransportCardsHistoryFiltersState()

    data class SelectStartDateState(
        val currentDate: LocalDateTime?,
        val endDate: LocalDateTime?,
        val mainState: MainState,
    ) : TransportCardsHistoryFiltersState()

    data class SelectEndDateState(
        val currentDate: LocalDateTime?,
        val startDate: LocalDateTime?,
        val mainState: MainState,
    ) : TransportCardsHistoryFiltersState()

}
