/*
 * Holds one ride variant as Gson reads it from JSON, with each property bound to the key named in
 * its @SerializedName. Pickup data comes as starting and boarding points plus a boarding route,
 * and drop-off data as dropoff and ending points plus a dropoff route. Times, costs and counts are
 * plain Int values, and boardingEndsAt is the only nullable one among them.
 */
package ru.garratra.microtransit.data

import com.google.gson.annotations.SerializedName

import ru.garratra.base.data.BaseData

/**
 * Gson fills fields reflectively, so a key missing from the JSON can leave a non-null property
 * such as status holding null instead of failing.
 */
data class MicrotransitVariantsItem(
    @SerializedName(value = "boardingAt")
    val boardingAt: Int,

    @SerializedName(value = "boardingIn")
    val boardingIn: Int,

    @SerializedName(value = "startingPoint")
    val startingPoint: BoardingPoint?,

    @SerializedName(value = "boardingPoint")
    val boardingPoint: BoardingPoint?,

    @SerializedName(value = "boardingRoute")
    val boardingRoute: BoardingRoute?,

    @SerializedName(value = "boardingWaitingTime")
    val boardingWaitingTime: Int,

    @SerializedName(value = "cancellationInitiator")
    val cancellationInitiator: String?,

    @SerializedName(value = "cancellationCost")
    val cancellationCost: Int,

    @SerializedName(value = "cost")
    val cost: Int,

    @SerializedName(value = "dropoffIn")
    val dropoffIn: Int,

    @SerializedName(value = "dropoffAt")
    val dropoffAt: Int,

    @SerializedName(value = "dropoffPoint")
    val dropoffPoint: DropoffPoint?,

    @SerializedName(value = "dropoffRoute")
    val dropoffRoute: DropoffRoute?,

    @SerializedName(value = "endingPoint")
    val endingPoint: DropoffPoint?,

    @SerializedName(value = "freeCancellationTime")
    val freeCancellationTime: Int,

    @SerializedName(value = "isRated")
    val isRated: Boolean,

    @SerializedName(value = "passengerCount")
    val passengerCount: Int,

    @SerializedName(value = "status")
    val status: String,

    @SerializedName(value = "travelTime")
    val travelTime: Int,

    @SerializedName(value = "vehicle")
    val vehicle: Vehicle?,

    @SerializedName(value = "cancellationText")
    val cancellationText: String?,

    @SerializedName(value = "bookingAvailableUntil")
    val bookingAvailableUntil: Int,

    @SerializedName(value = "boardingEndsAt")
    val boardingEndsAt: Int?,

    @SerializedName(value = "successBookingText")
    val successBookingText: String?,

    @SerializedName(value = "scanQrCodeText")
    val scanQrCodeText: String?
) : BaseData()
