package ru.garratra.microtransit.micro_interface

/**
 * Confirms point A; zoneId is the zone the pin stands in, or null outside every zone.
 */
interface DepartureTransit {
    fun getDeparturePoint(zoneId: String?)
}
