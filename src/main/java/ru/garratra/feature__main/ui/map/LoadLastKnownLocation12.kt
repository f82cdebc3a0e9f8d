/*
 * Seeds a ready map with the repository's last known location, or turns on telemetry updating when
 * none is found; other map states are left alone.
 */
package ru.garratra.feature__main.ui.map

import ru.garratra.core.Nullable

class LoadLastKnownLocation12(
    private val viewModel: MainMapViewModel
) {
    suspend fun run() {
        val currentState = viewModel.mutableState.value
        if (currentState !is MainMapState.MapReadyState) return

        // The new state is built from the state read after this suspending call.
        val locationWhenLaunch = viewModel._repository.getLastKnownLocation().getOrNull()
        val latestState = viewModel.mutableState.value
        if (latestState !is MainMapState.MapReadyState) return

        // A failed lookup yields null from getOrNull and, like any non-Some result, takes the
        // telemetry branch.
        viewModel.mutableState.value = if (locationWhenLaunch is Nullable.Some) {
            latestState.updateLocation(locationWhenLaunch.value)
        } else {
            latestState.enableTelemetryUpdating()
        }
    }
}
