/*
 * Handles a failed POI-by-polyline load: it logs the throwable to Logcat and Timber, then resets
 * the model's POI holder. handlePoiListError is a one-call wrapper that builds this object and
 * runs handle.
 */
package ru.garratra.feature__main.ui.building_transport_route.single_route

import android.util.Log

import ru.garratra.feature__main.data.model.route.PoiOnRouteStruct

import timber.log.Timber

class PoiListByPolylineError(
    private val tag: String,
    private val throwable: Throwable,
    private val model: SingleRouteCardViewModel
) {

    fun handle() {
        Log.e(tag, throwable.stackTraceToString())
        Timber.e(throwable)
        // Writes a default-constructed PoiOnRouteStruct, so the previous POI data does not stay
        // visible after the failure.
        model._poiOnRouteStruct.value = PoiOnRouteStruct()
    }
}

/**
 * Called by PoiListExceptionHandler: logs the failure and resets the POI data.
 */
internal fun handlePoiListError(tag: String, throwable: Throwable, model: SingleRouteCardViewModel) =
    PoiListByPolylineError(tag, throwable, model).handle()
