/*
 * Holds one microtransit trip as Gson reads it from JSON: each field is bound to the key in its
 * SerializedName annotation, and nested points, routes, status and vehicle are parsed into their
 * own types.
 */
package ru.garratra.base.data.model.active_rent

import com.google.gson.annotations.SerializedName

/**
 * Every field except id is nullable, so a trip payload can leave any of them out, and a missing
 * key leaves that field null. Times, costs and counts arrive as plain Int values whose units this
 * class does not fix. As a data class it gets value equality, copy and toString over all the
 * fields.
 */
data class MicrotransitTrip(
    @SerializedName("id") val id: String,
    @SerializedName("boardingAt") val boardingAt: Int?,
    @SerializedName("boardingIn") val boardingIn: Int?,
    @SerializedName("startingPoint") val startingPoint: TripPoint?,
    @SerializedName("boardingPoint") val boardingPoint: TripPoint?,
    @SerializedName("boardingRoute") val boardingRoute: TripRoute?,
    @SerializedName("boardingWaitingTime") val boardingWaitingTime: Int?,
    @SerializedName("cancellationInitiator") val cancellationInitiator: String?,
    @SerializedName("cancellationCost") val cancellationCost: Int?,
    @SerializedName("cost") val cost: Int?,
    @SerializedName("dropoffIn") val dropoffIn: Int?, //время до прибытия в пункт назначения
    @SerializedName("dropoffAt") val dropoffAt: Int?, //время прибытия экипажа на конечную
    @SerializedName("dropoffPoint") val dropoffPoint: TripPoint?, //точка приземления пассажира
    @SerializedName("dropoffRoute") val dropoffRoute: TripRoute?, //маршрут до точки приземления
    @SerializedName("endingPoint") val endingPoint: TripPoint?, //конечная точка
    @SerializedName("freeCancellationTime") val freeCancellationTime: Int?,
    @SerializedName("isRated") val isRated: Boolean?,
    @SerializedName("passengerCount") val passengerCount: Int?,
    @SerializedName("status") val status: TripStatus?,
    @SerializedName("travelTime") val travelTime: Int?, // Время поездки
    @SerializedName("vehicle") val vehicle: TripVehicle?,
    @SerializedName("cancellationText") val cancellationText: String?,
    @SerializedName("successBookingText") val successBookingText: String?,
    @SerializedName("scanQrCodeText") val scanQrCodeText: String?
)
