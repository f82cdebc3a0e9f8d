/*
 * Forwards to loadTransportMessages on the view model and returns its Result, a persistent list of
 * TransportMessagesData.TransportMessage items, unchanged.
 */
package ru.garratra.feature__main.ui.dashboard

import kotlinx.collections.immutable.PersistentList
import ru.garratra.feature__main.data.model.dashboard.TransportMessagesData

suspend fun MainDashboardCardViewModel.transportMessagesDeferred(): Result<PersistentList<TransportMessagesData.TransportMessage>> {
    return loadTransportMessages()
}
