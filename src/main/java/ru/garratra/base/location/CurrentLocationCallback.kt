/*
 * A single-method listener told of location updates, carrying no location data itself.
 */
package ru.garratra.base.location

interface CurrentLocationCallback {
    fun onLocationUpdate()
}
