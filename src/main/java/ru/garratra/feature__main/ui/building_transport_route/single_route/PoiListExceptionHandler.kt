/*
 * Reports a failed POI list load: the coroutine exception handler passes the tag, the exception
 * and the view model to handlePoiListError.
 */
package ru.garratra.feature__main.ui.building_transport_route.single_route

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class PoiListExceptionHandler(
    private val scope: CoroutineScope,
    private val tag: String,
    private val model: SingleRouteCardViewModel,
) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // The handling runs in a new coroutine launched on scope, not inside the coroutine that
        // failed.
        scope.launch {
            handlePoiListError(tag, exception, model)
        }
    }
}
