/*
 * Car route result that adapts RouteResult by returning the wrapped cost value and decoding the
 * encoded polyline into key coordinates. Geometry, emissions and traffic are kept exactly as they
 * are passed in.
 */
package ru.garratra.data.routes.results

import com.mapbox.mapboxsdk.geometry.LatLng
import ru.garratra.data.routes.RouteStep
import ru.garratra.utils.Utils

class CarRoute(
        val type: String,
        val geometry: ArrayList<DoubleArray>,
        private val cost: Cost,
        val co2Emissions: Int,
        time: Int,
        distance: Int,
        val encodedPolyline: String,
        val traffic: List<RouteStep.Traffic>?
) : RouteResult(time, distance) {

    override fun getCost(): Int = cost.value

    /**
     * Decodes the polyline again on every call; the result is not cached.
     */
    override fun getKeyCoordinates(): List<LatLng> = Utils.decodeCoordinates(encodedPolyline)

    data class Cost(val value: Int)
}
