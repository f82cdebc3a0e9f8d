/*
 * Error handler for the sale-info load: on failure it launches a coroutine in the given scope that
 * logs the stack trace under the tag and restores the cached main state with an empty sale-info
 * list.
 */
package ru.garratra.feature__main.ui.building_transport_route.on_way_route

import android.util.Log
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class CppkSaleInfoExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val scope: CoroutineScope,
    private val tag: String,
    private val viewModel: OnWayRouteCardViewModel,
    private val cachedState: OnWayRouteCardState.MainState
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        scope.launch {
            Log.e(tag, exception.stackTraceToString())
            // Copying cachedState drops any later state change.
            viewModel.mutableState.value = cachedState.copy(
                cppkOpenSaleInfo = emptyList()
            )
        }
    }
}
