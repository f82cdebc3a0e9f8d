/*
 * Keeps track of what the route screens draw on the application's shared map so that all of it can
 * be taken off again in one pass. Subclasses add polylines, markers and layer ids to the protected
 * collections as they draw. removePolyLinesAndMarkers then removes each tracked object from the
 * map, empties every collection, resets the route UI state and drops the stop layer that uses
 * fixed names. A null map or style skips the removals, but the collections are still cleared.
 */
package ru.garratra.main.map.lines

import android.content.Context

import com.mapbox.mapboxsdk.annotations.Marker
import com.mapbox.mapboxsdk.annotations.Polyline

import ru.garratra.MGPApplication
import ru.garratra.utils.MapHelpersKit

open class Lines {

    protected val lines = HashSet<Polyline>()
    protected val markers = ArrayList<Marker>()
    /**
     * Source id to layer id: the removal loop passes the key to removeSource and the value to
     * removeLayer.
     */
    protected val lineLayerIds = HashMap<String, String>()
    /**
     * Each entry is used as a layer id, a source id and an image id at once.
     */
    protected val edgePointLayers = ArrayList<String>()

    protected val ROUTE_MAP_STOP_ICON = "ROUTE_MAP_STOP_ICON"
    protected val ROUTE_MAP_DOT_ICON = "ROUTE_MAP_DOT_ICON"
    protected val ROUTE_MAP_SOURCE = "ROUTE_MAP_SOURCE"
    protected val ROUTE_MAP_LAYER = "ROUTE_MAP_LAYER"

    private var linesAlreadyDrawn = false

    open fun removePolyLinesAndMarkers(context: Context) {
        for (line in lines) {
            (context.applicationContext as MGPApplication).map?.removePolyline(line)
        }
        lines.clear()

        for (marker in markers) {
            (context.applicationContext as MGPApplication).map?.removeAnnotation(marker)
        }
        markers.clear()

        lineLayerIds.forEach {
            (context.applicationContext as MGPApplication).map?.style?.removeLayer(it.value)
            (context.applicationContext as MGPApplication).map?.style?.removeSource(it.key)
            // Runs once per entry, so when no layer ids are tracked the route mode is left
            // untouched.
            MapHelpersKit.mapUiHelper.setRouteMode(false)
        }
        lineLayerIds.clear()

        edgePointLayers.forEach {
            (context.applicationContext as MGPApplication).map?.style?.removeLayer(it)
            (context.applicationContext as MGPApplication).map?.style?.removeSource(it)
            (context.applicationContext as MGPApplication).map?.style?.removeImage(it)
        }
        edgePointLayers.clear()
        linesAlreadyDrawn = false
        MapHelpersKit.mapUiHelper.setPointList(null)

        clearStopRouteLayer(context)
    }

    private fun clearStopRouteLayer(context: Context) {
        val map = (context.applicationContext as MGPApplication).map
        // The layer reads from the source, so it is removed before the source.
        map?.style?.removeLayer(ROUTE_MAP_LAYER)
        map?.style?.removeSource(ROUTE_MAP_SOURCE)
        map?.style?.removeImage(ROUTE_MAP_STOP_ICON)
        map?.style?.removeImage(ROUTE_MAP_DOT_ICON)
    }

    /**
     * Takes the markers off the map but keeps them in the list, so they are removed again by the
     * next full removal.
     */
    fun hideMarkers(ctx: Context) {
        for (marker in this.markers) {
            (ctx.applicationContext as MGPApplication).map?.removeAnnotation(marker)
        }
    }
}
