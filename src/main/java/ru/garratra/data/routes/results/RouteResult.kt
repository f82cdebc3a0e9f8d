/*
 * Base for route results: stores distance and time under Gson field names and requires subclasses
 * to supply a cost and map coordinates.
 */
package ru.garratra.data.routes.results

import com.google.gson.annotations.SerializedName
import com.mapbox.mapboxsdk.geometry.LatLng

abstract class RouteResult(
        @SerializedName("distance")
        val distance: Int,
        @SerializedName("time")
        val time: Int
) {

    /**
     * Стоимость проезда
     */
    abstract fun getCost(): Int

    abstract fun getKeyCoordinates(): List<LatLng>

}
