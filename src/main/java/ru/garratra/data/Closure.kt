/*
 * Pairs an id and colour string with an encoded polyline of map points.
 */
package ru.garratra.data

import com.mapbox.mapboxsdk.geometry.LatLng
import ru.garratra.utils.Utils

data class Closure(
        val id: String,
        val encodedPolyline: String,
        val color: String
) {
    /**
     * Decoded on every read, never cached.
     */
    val latLongList: List<LatLng> get() = Utils.decodeCoordinates(encodedPolyline)
}
