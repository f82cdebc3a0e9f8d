/*
 * Holds the connector id, an optional duration and coordinates, with a toString that lists all
 * four.
 */
package ru.garratra.data.electric

data class SessionBody(val connector_id:Int,val duration:Int?,val lat:Double,val lon:Double){
    override fun toString(): String {
        return "connector_id = $connector_id, duration = $duration, lat = $lat, lon = $lon"
    }
}
