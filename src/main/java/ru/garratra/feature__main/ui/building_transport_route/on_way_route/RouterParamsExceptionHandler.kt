/*
 * Coroutine exception handler for loading router parameters: it logs the stack trace under the
 * given tag and lowers the shared maximum way-point count.
 */
package ru.garratra.feature__main.ui.building_transport_route.on_way_route

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import android.util.Log
import ru.garratra.feature__main.ui.building_transport_route.MainBuildingTransportRouteCardStorageState

class RouterParamsExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val scope: CoroutineScope,
    private val tag: String,
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable){
        // Both steps run in a coroutine launched on the supplied scope, so the shared count may
        // change only after handleException returns.
        scope.launch {
            Log.e(tag, exception.stackTraceToString())
            // Fall back to two way points when the router params can't be loaded
            MainBuildingTransportRouteCardStorageState.maxWayPoints = 2
        }
    }
}
