/*
 * Closed set of dashboard outcomes: hide the welcome message, show a stop with its coordinates, or
 * show user services.
 */
package ru.garratra.feature__main.data.model.dashboard

import ru.garratra.base.data.model.StopId
import ru.garratra.core.Coordinates

sealed class DashboardResult {
    data object HideWelcomeMessage : DashboardResult()
    data class ShowStop(val stopId: StopId, val coordinates: Coordinates): DashboardResult()
    data class ShowUserServices(val services: UserServices): DashboardResult()
}
