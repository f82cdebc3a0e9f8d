/*
 * Draws an excursion on the shared map held by MGPApplication: one semi-transparent blue polyline
 * for the route geometry, plus one numbered marker per excursion point. Both are appended to the
 * lines and markers lists inherited from Lines. Markers are added in point order, so the index
 * that getMarkerIndex returns for a tapped marker is the position that changeExcursionMarkerIcon
 * expects when it highlights that point.
 */
package ru.garratra.main.map.lines

import android.content.Context
import android.graphics.Color
import com.mapbox.mapboxsdk.annotations.IconFactory
import com.mapbox.mapboxsdk.annotations.Marker
import com.mapbox.mapboxsdk.annotations.MarkerOptions
import com.mapbox.mapboxsdk.annotations.PolylineOptions
import com.mapbox.mapboxsdk.geometry.LatLng
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.data.excursion.ExcursionModel
import ru.garratra.data.excursion.ExcursionPointModel
import ru.garratra.utils.BitmapBuilder

class ExcursionLines : Lines() {

    /**
     * Rebuilds the icon of every marker, not just the changed one. Only the marker at position
     * gets the active drawable with a white label, and all others go back to inactive with a red
     * label. A position of -1, which getMarkerIndex returns for an unknown marker, leaves every
     * marker inactive. The label is i + 1, so index 0 shows "1".
     */
    fun changeExcursionMarkerIcon(ctx: Context, position: Int) {
        for (i in markers.indices) {
            val resourceIcon = if (i == position) {
                R.drawable.marker_active
            } else {
                R.drawable.marker_inactive
            }
            val marker = markers[i]
            marker.icon =
                IconFactory.getInstance(ctx).fromBitmap(
                    BitmapBuilder.getInstance()
                        .generateMarkerWithText(
                            ctx,
                            resourceIcon,
                            (i + 1).toString(),
                            getTextColor(i == position)
                        )
                )
        }
    }

    fun buildExcursionPolyLine(ctx: Context, excursion: ExcursionModel) {
        removePolyLinesAndMarkers(ctx)
        // A null geometry becomes an empty list, so a polyline with no points is still added next
        // to the markers.
        drawExcursionPolylineLayer(
            ctx,
            excursion.geometry ?: listOf(),
            excursion.points
        )
    }

    //Метод добавления полилинии с трэком маршрута
    private fun drawExcursionPolylineLayer(
        ctx: Context,
        geometry: List<LatLng>,
        points: List<ExcursionPointModel>
    ) {
        lines.add(
            (ctx.applicationContext as MGPApplication).map!!.addPolyline(
                PolylineOptions()
                    .addAll(geometry)
                    .alpha(0.6f)
                    .color(Color.parseColor("#3092f9"))
                    .width(5f)
            )
        )
        // The loop index sets both the label text (i + 1) and the marker's place in markers, which
        // is why marker indices match point indices.
        for (i in points.indices) {
            val iconWithText = IconFactory.getInstance(ctx).fromBitmap(
                BitmapBuilder.getInstance().generateMarkerWithText(
                    ctx,
                    R.drawable.marker_inactive,
                    (i + 1).toString(),
                    Color.parseColor("#e63d3d")
                )
            )
            markers.add(
                (ctx.applicationContext as MGPApplication).map!!.addMarker(
                    MarkerOptions()
                        .icon(iconWithText)
                        .position(points[i].point)
                )
            )
        }
    }

    fun getMarkerIndex(marker: Marker): Int {
        // Returns -1 when the marker is not in this list, for example one belonging to another
        // layer.
        return markers.indexOf(marker)
    }

    private fun getTextColor(active: Boolean): Int {
        return if (active) {
            Color.WHITE
        } else {
            Color.parseColor("#e63d3d")
        }
    }

}
