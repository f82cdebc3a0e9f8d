/*
 * Forwards to getBicyclesAvailability on the view model and returns its Result unchanged.
 */
package ru.garratra.feature__main.ui.dashboard

suspend fun MainDashboardCardViewModel.bicyclesAvailabilityDeferred(): Result<Boolean> {
    return getBicyclesAvailability()
}
