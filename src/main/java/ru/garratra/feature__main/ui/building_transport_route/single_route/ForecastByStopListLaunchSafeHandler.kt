/*
 * Exception handler for the stop-list forecast load. On failure it logs the exception to Logcat
 * under the tag and through Timber. Then, in a coroutine launched on the given scope, it replaces
 * the card state.
 */
package ru.garratra.feature__main.ui.building_transport_route.single_route

import android.util.Log

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import timber.log.Timber

class ForecastByStopListLaunchSafeHandler(
    key: CoroutineExceptionHandler.Key,
    private val scope: CoroutineScope,
    private val tag: String,
    private val model: SingleRouteCardViewModel
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        scope.launch {
            Log.e(tag, exception.stackTraceToString())
            Timber.e(exception)
            // No cached state is copied here, unlike the sale-info handler, so every field except
            // forecastList takes UpdateUIState's defaults.
            model.mutableState.value =
                SingleRouteCardState.UpdateUIState(
                    forecastList = persistentListOf()
                )
        }
    }
}
