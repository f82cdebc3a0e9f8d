/*
 * Decides what to do when the planned-journey intersection check fails. A user-visible HTTP error
 * whose code is "plannedJourneyIntersects" goes to the view model's checkErrorType with the
 * original request and false. Every other failure is logged and then treated as "no session"
 * through canBuildRoute(null), so route building can still go ahead.
 */
package ru.garratra.feature__main.ui.building_transport_route.single_route

import android.util.Log
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.garratra.core_data.api.HttpUserVisibleException
import ru.garratra.feature__main.data.model.build_transport_route.SingleBuildTransportRouteRequest
import ru.garratra.feature__main.data.model.journey.JourneySession

internal class IntersectionCheckExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val scope: CoroutineScope,
    private val tag: String,
    private val viewModel: SingleRouteCardViewModel,
    private val request: SingleBuildTransportRouteRequest,
    private val canBuildRoute: (journeySession: JourneySession?) -> Unit
) :
    CoroutineExceptionHandler, AbstractCoroutineContextElement(key) {

    override fun handleException(
        context: CoroutineContext,
        exception: Throwable
    ) {
        scope.launch {
            Log.e(tag, exception.stackTraceToString())

            if (exception is HttpUserVisibleException) {
                // If errorResponse is null, the safe call yields null, which is not equal to the
                // code, so this case also falls through to canBuildRoute(null).
                if (exception.errorResponse?.code == "plannedJourneyIntersects") {
                    viewModel.checkErrorType(exception, request, false)
                }
                else {
                    canBuildRoute(null)
                }
            }
            else {
                canBuildRoute(null)
            }
        }
    }

}
