/*
 * Declares three callbacks: a position with nullable coordinates, a station with a required id,
 * and a compass rotation.
 */
package ru.garratra.microtransit.micro_interface

import com.mapbox.mapboxsdk.geometry.LatLng

interface PositionTransit {
    fun getPosition(latLng: LatLng?, enable: Boolean, id: String?, hint: String?)

    fun getStation(id: String, enable: Boolean, hint: String?)

    fun rotateCompass()
}
