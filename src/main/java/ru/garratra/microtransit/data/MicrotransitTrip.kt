/*
 * Models one microtransit trip as an immutable data class. Every field except id is nullable, and
 * the fields cover boarding, drop-off, route points, cancellation, cost, rating, passenger count,
 * vehicle and status.
 */
package ru.garratra.microtransit.data

import ru.garratra.base.data.model.active_rent.TripStatus

data class MicrotransitTrip(
    val id: String,
    val boardingAt: Int?,
    val boardingIn: Int?,
    val startingPoint: TripPoint?,
    val boardingPoint: TripPoint?,
    val boardingRoute: TripRoute?,
    val boardingWaitingTime: Int?,
    val cancellationInitiator: String?,
    val cancellationCost: Int?,
    val cost: Int?,

    val dropoffIn: Int?,
    val dropoffAt: Int?,
    val dropoffPoint: TripPoint?,
    val dropoffRoute: TripRoute?,
    val endingPoint: TripPoint?,
    val freeCancellationTime: Int?,

    val isRated: Boolean?,
    val passengerCount: Int?,
    val status: TripStatus?,
    val travelTime: Int?,
    val vehicle: TripVehicle?,

    val cancellationText: String?,
)
