/*
 * Vehicle payload: optional location, plate, vfhId and model; all fields may be null.
 */
package ru.garratra.microtransit.data

data class TripVehicle(val location: Location?,
                       val plate: String?,
                       val vfhId: String?,
                       val model: String?)
