/*
 * Acts as a coroutine exception handler for the on-way route card: it logs an uncaught failure's
 * stack trace under the given tag, then passes the exception and the InitLoadingSession request to
 * the view model's checkErrorType.
 */
package ru.garratra.feature__main.ui.building_transport_route.on_way_route

import android.util.Log
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LaunchSafeExceptionHandler(key: CoroutineExceptionHandler.Key, private val scope: CoroutineScope,
    private val tag: String,
    private val viewModel: OnWayRouteCardViewModel,
    private val action: OnWayRouteCardAction
) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // The handling runs in a new coroutine on the supplied scope, not inside the coroutine
        // that failed.
        scope.launch {
            Log.e(tag, exception.stackTraceToString())
            viewModel.checkErrorType(exception, (action as OnWayRouteCardAction.InitLoadingSession).request)
        }
    }

}
