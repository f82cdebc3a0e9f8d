/*
 * Handles a failed route exit estimate load: it logs the stack trace, then picks a reaction from
 * the error. An invalid planned time becomes an error event for the view model or, in silent mode,
 * a null estimate. Any other failure goes to the view model's checkErrorType together with the
 * original request.
 */
package ru.garratra.feature__main.ui.building_transport_route.single_route

import android.util.Log
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.garratra.base.core.base.Events
import ru.garratra.core_data.api.HttpUserVisibleException
import ru.garratra.feature__main.data.model.build_transport_route.SingleBuildTransportRouteRequest
import ru.garratra.feature__main.data.model.build_transport_route.single_route.RouteExitEstimateData

internal class RouteExitEstimateExceptionHandler(
    private val scope: CoroutineScope,
    private val tag: String,
    private val estimateWithoutNotification: Boolean,
    private val model: SingleRouteCardViewModel,
    private val onGetEstimateData: (RouteExitEstimateData?) -> Unit,
    private val request: SingleBuildTransportRouteRequest,
) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        scope.launch {
            // The trace is logged for every exception, whatever branch follows.
            Log.e(tag, exception.stackTraceToString())
            if (exception is HttpUserVisibleException) {
                // Only the server error code picks the branch, and a null errorResponse falls to
                // else.
                when (exception.errorResponse?.code) {
                    "invalidPlannedTime" -> {
                        // With notifications on, listeners get Events.Error. In silent mode the
                        // callback gets null, so the caller sees no estimate and no message.
                        if (!estimateWithoutNotification) {
                            model.eventListener.value =
                                Events.Error(exception)
                        } else {
                            onGetEstimateData(null)
                        }
                    }
                    else -> {
                        // Non-HTTP failures below get this same call with the same arguments.
                        model.checkErrorType(exception, request, true)
                    }
                }
            } else {
                model.checkErrorType(exception, request, true)
            }
        }
    }
}
