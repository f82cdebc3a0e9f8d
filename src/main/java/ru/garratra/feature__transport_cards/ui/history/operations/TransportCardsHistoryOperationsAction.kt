/*
 * Carries the filters that the view model uses to rebuild its operations pager.
 */
package ru.garratra.feature__transport_cards.ui.history.operations

import ru.garratra.base.core.base.BaseAction
import ru.garratra.feature__transport_cards.data.model.history.HistoryFilters

sealed class TransportCardsHistoryOperationsAction : BaseAction {
    data class InitSource(
        val filters: HistoryFilters
    ) : TransportCardsHistoryOperationsAction()
}
