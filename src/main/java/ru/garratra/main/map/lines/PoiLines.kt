/*
 * Draws one outlined polyline for a point of interest and removes it again. The outline is a wider
 * white line drawn first, with the coloured line on top of it. Neither polyline goes into the
 * inherited collections, so only clear removes them.
 */
package ru.garratra.main.map.lines

import android.content.Context
import android.graphics.Color

import com.mapbox.mapboxsdk.annotations.Polyline
import com.mapbox.mapboxsdk.annotations.PolylineOptions
import com.mapbox.mapboxsdk.geometry.LatLng

import ru.garratra.MGPApplication

class PoiLines : Lines() {

    var line: Polyline? = null
    var contour: Polyline? = null

    fun drawPoiPolyLine(
        ctx: Context,
        geometry: Collection<LatLng>,
        color: Int,
    ) {
        // The white line is 7 wide and the coloured line is 5, which leaves 1 unit of white
        // showing on each side. A second call replaces both references without removing the
        // earlier polylines.
        contour = (ctx.applicationContext as MGPApplication).map!!.addPolyline(
            PolylineOptions()
                .addAll(geometry)
                .color(Color.WHITE)
                .width(7f)
        )

        line = (ctx.applicationContext as MGPApplication).map!!.addPolyline(
            PolylineOptions()
                .addAll(geometry)
                .color(color)
                .width(5f)
        )
    }

    fun clear(ctx: Context) {
        line?.let { (ctx.applicationContext as MGPApplication).map?.removePolyline(it) }
        contour?.let { (ctx.applicationContext as MGPApplication).map?.removePolyline(it) }

        line = null
        contour = null
    }
}
