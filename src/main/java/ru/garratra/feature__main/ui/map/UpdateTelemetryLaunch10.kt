/*
 * Restarts telemetry polling for an UpdateTelemetry action's bounds and stores the new job on the
 * view model; it does nothing unless the map is ready.
 */
package ru.garratra.feature__main.ui.map

import kotlinx.collections.immutable.persistentListOf

class UpdateTelemetryLaunch10(
    private val viewModel: MainMapViewModel,
    private val action: MainMapAction
) {

    fun run() {
        val currentState = viewModel.mutableState.value

        if (currentState !is MainMapState.MapReadyState) return

        // Restart polling for the new bounds
        viewModel.telemetryJob?.cancel()

        // Route path ids are polled only while a route polyline is shown, else none.
        val trackIds = when (val stableState = currentState.mapShowingStableState) {
            is MainMapState.MapReadyState.MapShowingStableState.ShowRoutePolyline -> stableState.routePolyline.routePathIds
            else -> persistentListOf()
        }

        // Action must be MainMapAction.UpdateTelemetry, since any other action makes this cast
        // throw.
        val updateAction = action as MainMapAction.UpdateTelemetry

        viewModel.telemetryJob = viewModel.startTelemetryPolling(
            updateAction.bounds,
            trackIds
        )
    }
}
