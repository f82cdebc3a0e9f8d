/*
 * Handles uncaught exceptions from the route-parameter request by launching into scope, logging
 * the stack trace under tag, then resetting the view model's maxWayPoints to 2.
 */
package ru.garratra.feature__main.ui.building_transport_route

import android.util.Log
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class GetRouterParamsExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val scope: CoroutineScope,
    private val tag: String,
    private val viewModel: MainBuildingTransportRouteViewModel
) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        scope.launch {
            Log.e(tag, exception.stackTraceToString())
            // Assigning value calls setValue, so scope must dispatch on the main thread.
            viewModel.maxWayPoints.value = 2
        }
    }
}
