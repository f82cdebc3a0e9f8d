/*
 * Closed set of actions for the transport card history screen; because the hierarchy is sealed, a
 * when over these cases can be exhaustive.
 */
package ru.garratra.feature__transport_cards.ui.history

import java.time.LocalDateTime

import kotlinx.collections.immutable.PersistentList

import ru.garratra.base.core.base.BaseAction
import ru.garratra.feature__transport_cards.data.model.history.TransportCard

sealed class TransportCardsHistoryAction : BaseAction {
    object Filters : TransportCardsHistoryAction()

    /**
     * Both date bounds default to null, so Init can carry cards with no date range.
     */
    data class Init(
        val transportCards: PersistentList<TransportCard>,
        val dateStart: LocalDateTime? = null, val dateEnd: LocalDateTime? = null
    ) : TransportCardsHistoryAction()

    data class BackToMainState(val mainState: TransportCardsHistoryState.MainState) : TransportCardsHistoryAction()
}
