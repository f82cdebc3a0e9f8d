/*
 * Measures the great-circle distance between two coordinates through Turf and turns a distance in
 * meters into a short localized label, switching to kilometers above 999.
 */
package ru.garratra.base.utils

import android.content.Context
import com.mapbox.geojson.Point
import com.mapbox.turf.TurfMeasurement
import java.util.Locale
import ru.garratra.base.R
import ru.garratra.core.Coordinates

object BaseMapUtils {

    /**
     * Turf's Point takes longitude first, so each Coordinates is passed in lng/lat order, and
     * units goes straight to Turf.
     */
    fun distance(point1: Coordinates, point2: Coordinates, units: String = "meters") =
        TurfMeasurement.distance(
            Point.fromLngLat(point1.longitude, point1.latitude),
            Point.fromLngLat(point2.longitude, point2.latitude),
            units
        )

    /**
     * Returns null when either distance or context is null, before any formatting is tried.
     */
    fun getDistanceString(context: Context?, distance: Int?): String? {
        return when {
            distance == null -> {
                null
            }
            context == null -> {
                null
            }
            // 1000 becomes "1.0" plus the kilometers label, while 999 stays "999" plus the meters
            // label; Locale.US keeps a dot as the decimal separator.
            distance > 999 -> {
                java.lang.String.format(
                    Locale.US, "%.1f %s",
                    distance.toDouble() / 1000,
                    context.resources.getString(R.string.application___kilometers_short)
                )
            }
            else -> {
                java.lang.String.format(
                    Locale.US, "%d %s",
                    distance,
                    context.resources.getString(R.string.application___meters_short)
                )
            }
        }
    }
}
