/*
 * Turns an uncaught coroutine failure into an error event for the route card. It logs the stack
 * trace and then, on the main dispatcher, runs ReportActionErrorWork, which posts the error to the
 * view model and completes the Flowable emitter so the action stream ends.
 */
package ru.garratra.feature__main.ui.building_transport_route.single_route

import android.util.Log
import io.reactivex.FlowableEmitter
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class ActionsExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val scope: CoroutineScope,
    private val tag: String,
    private val viewModel: SingleRouteCardViewModel,
    private val emitter: FlowableEmitter<Unit>
) :
    CoroutineExceptionHandler, AbstractCoroutineContextElement(key) {

    override fun handleException(
        context: CoroutineContext,
        exception: Throwable
    ) {
        // The handling runs in a new coroutine in the given scope, so logging and reporting happen
        // after handleException has already returned.
        scope.launch {
            Log.e(tag, exception.stackTraceToString())

            withContext(Dispatchers.Main) {
                ReportActionErrorWork(viewModel, exception, emitter).run()
            }
        }
    }
}
