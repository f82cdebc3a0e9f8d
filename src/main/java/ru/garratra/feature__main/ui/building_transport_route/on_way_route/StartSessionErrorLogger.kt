/*
 * Handles a failed session start by logging the stack trace and then giving the throwable and its
 * request to the view model's checkErrorType.
 */
package ru.garratra.feature__main.ui.building_transport_route.on_way_route

import android.util.Log
import ru.garratra.feature__main.data.model.build_transport_route.OnWayRouteRequest

class StartSessionErrorLogger(
    private val tag: String,
    private val throwable: Throwable,
    private val viewModel: OnWayRouteCardViewModel,
    private val request: OnWayRouteRequest
) {
    suspend fun execute() {
        Log.e(tag, throwable.stackTraceToString())
        // Runs after logging, so the trace is written even if checkErrorType throws.
        viewModel.checkErrorType(throwable, request)
    }
}
