/*
 * A coroutine exception handler for a booking row: when a coroutine it is installed in fails, it
 * logs the stack trace under the given tag and hides that row's booking card container.
 */
package ru.garratra.feature__main.ui.building_transport_route.single_route

import android.util.Log
import android.view.View

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class RouteBookingLaunchSafeHandler(
    key: CoroutineExceptionHandler.Key,
    private val scope: CoroutineScope,
    private val tag: String,
    private val routeBooking: SingleRouteCardMainAdapter.ViewHolder.RouteBooking,
) : CoroutineExceptionHandler, AbstractCoroutineContextElement(key) {

    /**
     * The work is launched in the given scope so the view change runs on that scope's dispatcher,
     * not on the thread where the failure surfaced.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        scope.launch {
            Log.e(tag, exception.stackTraceToString())
            routeBooking.binding.mainBuildingSingleTransportRouteCardBookingCardContainer.visibility = View.GONE
        }
    }
}
