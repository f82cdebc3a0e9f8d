/*
 * Draws each closure in closuresList as a 5-pixel polyline in that closure's color on the
 * application's map, storing each result in the inherited lines list; reDrawClosuresPolyline swaps
 * in a new set of closures and draws it.
 */
package ru.garratra.main.map.lines

import android.content.Context
import android.graphics.Color

import com.mapbox.mapboxsdk.annotations.PolylineOptions

import ru.garratra.MGPApplication
import ru.garratra.data.Closure

class ClosureLines : Lines() {
    var closuresList = ArrayList<Closure>()

    fun drawClosuresPolyline(ctx: Context) {
        for (closure in closuresList) {
            val latLongList = closure.latLongList
            // Color.parseColor throws on a malformed color string, and map!! throws if the
            // application has no map yet.
            lines.add((ctx.applicationContext as MGPApplication).map!!.addPolyline(PolylineOptions()
                    .addAll(latLongList)
                    .color(Color.parseColor(closure.color))
                    .width(5f)))
        }
    }

    fun reDrawClosuresPolyline(ctx: Context, closures: List<Closure>) {
        removePolyLinesAndMarkers(ctx)
        closuresList.clear()
        closuresList.addAll(closures)
        drawClosuresPolyline(ctx)
    }

}
