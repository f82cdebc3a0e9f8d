/*
 * Holds one taxi ride as Gson reads it from JSON. Each property is filled from the key in its
 * @SerializedName, so renaming a Kotlin property keeps the mapping, but editing a key string
 * changes which JSON field is read.
 */
package ru.garratra.base.data.model.active_rent

import com.google.gson.annotations.SerializedName
import ru.garratra.base.payment.PaymentMethod

/**
 * Only confirmedAt, paymentMethod and link are declared non-null. Every other property may be
 * absent from the JSON and has to be null-checked where it is used.
 */
data class TaxiCurrent(
    @SerializedName("id") val id: String?,
    @SerializedName("vehicleModel") val vehicleModel: String?,
    @SerializedName("vehiclePlate") val vehiclePlate: String?,
    @SerializedName("status") val status: String?,
    @SerializedName("arrivesIn") val arrivesIn: Int?,
    @SerializedName("confirmedAt") val confirmedAt: Int,
    @SerializedName("originAddress") val originAddress: String?,
    @SerializedName("destinationAddress") val destinationAddress: String?,
    @SerializedName("travelTime") val travelTime: Int?,
    @SerializedName("cost") val cost: Int?,
    @SerializedName("paymentMethod") val paymentMethod: PaymentMethod,
    @SerializedName("pan") val pan: String?,
    @SerializedName("link") val link: String,
    @SerializedName("startedAt") val startedAt: Int?,
    @SerializedName("finishedAt") val finishedAt: String?,
    @SerializedName("feature") val feature: String?,
    @SerializedName("originLat") val originLat: Double?,
    @SerializedName("originLon") val originLon: Double?,
    @SerializedName("destinationLat") val destinationLat: Double?,
    @SerializedName("destinationLon") val destinationLon:Double?,
    @SerializedName("tariff") val tariff: String?,
)
