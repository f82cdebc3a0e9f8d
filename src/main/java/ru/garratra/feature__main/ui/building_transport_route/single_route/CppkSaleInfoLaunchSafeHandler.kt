/*
 * Coroutine exception handler for the CPPK sale-info load. When a coroutine carrying it fails, it
 * logs the stack trace under the given tag. It then publishes the cached UI state with an empty
 * open-sale list.
 */
package ru.garratra.feature__main.ui.building_transport_route.single_route

import android.util.Log

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class CppkSaleInfoLaunchSafeHandler(
    key: CoroutineExceptionHandler.Key,
    private val scope: CoroutineScope,
    private val tag: String,
    private val model: SingleRouteCardViewModel,
    private val cachedState: SingleRouteCardState.UpdateUIState
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        scope.launch {
            Log.e(tag, exception.stackTraceToString())
            // copy keeps every other field of the cached state and replaces only cppkOpenSaleInfo,
            // the same field CppkSaleInfoLoader fills on success.
            model.mutableState.value = cachedState.copy(cppkOpenSaleInfo = emptyList())
        }
    }
}
