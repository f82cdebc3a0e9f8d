/*
 * Lists every input the transport card history filters screen can dispatch, as one closed
 * hierarchy of BaseAction types. Data classes carry a payload: the card list and date bounds, a
 * chosen date, a tapped card, or a saved main state. Objects are bare signals such as apply, reset
 * dates, select all, or open a date picker.
 */
package ru.garratra.feature__transport_cards.ui.history.filters

import java.time.LocalDateTime

import kotlinx.collections.immutable.PersistentList

import ru.garratra.base.core.base.BaseAction
import ru.garratra.feature__transport_cards.data.model.history.TransportCard

sealed class TransportCardsHistoryFiltersAction : BaseAction {

    /**
     * Carries the screen's starting input: a request key, the full card list, and the end and
     * start dates, either of which may be null.
     */
    data class Init(
        val requestKey: String,
        val cards: PersistentList<TransportCard>,
        val dateEnd: LocalDateTime?,
        val dateStart: LocalDateTime?
    ) : TransportCardsHistoryFiltersAction()

    /**
     * Carries a complete MainState snapshot rather than a single changed field.
     */
    data class BackToMainState(
        val mainState: TransportCardsHistoryFiltersState.MainState
    ) : TransportCardsHistoryFiltersAction()
    data class OnSelectEndDate(val date: LocalDateTime) : TransportCardsHistoryFiltersAction()
    data class OnSelectStartDate(val date: LocalDateTime) : TransportCardsHistoryFiltersAction()
    data class SelectItem(val transportCard: TransportCard) : TransportCardsHistoryFiltersAction()
    object Apply : TransportCardsHistoryFiltersAction()
    object ResetDate : TransportCardsHistoryFiltersAction()
    object SelectAllItems : TransportCardsHistoryFiltersAction()
    object SelectDateEnd : TransportCardsHistoryFiltersAction()
    object SelectDateStart : TransportCardsHistoryFiltersAction()
}
