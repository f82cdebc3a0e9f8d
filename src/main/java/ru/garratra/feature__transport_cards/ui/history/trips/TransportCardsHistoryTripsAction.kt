/*
 * Defines the actions the trips history screen accepts; the only one, InitSource, carries the
 * HistoryFilters to apply.
 */
package ru.garratra.feature__transport_cards.ui.history.trips

import ru.garratra.base.core.base.BaseAction
import ru.garratra.feature__transport_cards.data.model.history.HistoryFilters

internal sealed class TransportCardsHistoryTripsAction : BaseAction {
    data class InitSource(val filters: HistoryFilters) : TransportCardsHistoryTripsAction()
}
