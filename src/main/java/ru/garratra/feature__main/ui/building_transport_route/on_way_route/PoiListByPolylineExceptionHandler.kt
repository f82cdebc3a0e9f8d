/*
 * Coroutine exception handler for POI loading: it writes the error to the Android log and Timber,
 * then resets the view model's POI holder.
 */
package ru.garratra.feature__main.ui.building_transport_route.on_way_route

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import android.util.Log
import ru.garratra.feature__main.data.model.route.PoiOnRouteStruct
import timber.log.Timber

/**
 * The key is passed to the base element, so a coroutine context finds this object as its exception
 * handler.
 */
class PoiListByPolylineExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val scope: CoroutineScope,
    private val tag: String,
    private val model: OnWayRouteCardViewModel,
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // The work is launched on the supplied scope instead of running inline, so the reset may
        // happen after handleException returns.
        scope.launch {
            Log.e(tag, exception.stackTraceToString())
            Timber.e(exception)
            // On failure show an empty POI structure
            model._poiOnRouteStruct.value = PoiOnRouteStruct()
        }
    }
}
