/*
 * Forwards to loadTransportCards on the view model and returns its Result, a persistent
 * TransportCard list, unchanged.
 */
package ru.garratra.feature__main.ui.dashboard

import kotlinx.collections.immutable.PersistentList
import ru.garratra.feature__main.data.model.dashboard.TransportCard

suspend fun MainDashboardCardViewModel.transportCardsDeferred(): Result<PersistentList<TransportCard>> {
    return loadTransportCards()
}
