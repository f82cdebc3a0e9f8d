/*
 * Holds one microtransit trip history entry as Gson reads it from JSON. It nests pickup and
 * drop-off points, a payment, a vehicle, a status and who cancelled.
 */
package ru.garratra.microtransit.data

import com.google.gson.annotations.SerializedName

import ru.garratra.base.data.model.active_rent.TripVehicle

/**
 * Every field is nullable, so a key missing from the JSON leaves null, and callers must check
 * before use.
 */
data class MicrotransitHistoryItem(
    @SerializedName("id") val id: String?,
    @SerializedName("boardingAt") val boardingAt: Int?,
    @SerializedName("boardingPoint") val boardingPoint: MicrotransitHistoryPoint?,
    @SerializedName("cancellationInitiator") val cancellationInitiator: MicrotransitHistoryRideType?, //  Enum “Rider”, “Driver”, “System”
    @SerializedName("cost") val cost: Int?,
    @SerializedName("dropoffAt") val dropoffAt: Int?,
    @SerializedName("dropoffPoint") val dropoffPoint: MicrotransitHistoryPoint?,
    @SerializedName("passengerCount") val passengerCount: Int?,
    @SerializedName("payment") val payment: MicrotransitHistoryPayment?,
    @SerializedName("vehicle") val vehicle: TripVehicle?,
    @SerializedName("status") val status: MicrotransitHistoryStatusType?,
    @SerializedName("summary") val summary: String?
)
