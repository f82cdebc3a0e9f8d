/*
 * Describes one carsharing ride as Gson reads it from JSON, with each @SerializedName key naming
 * the JSON field a property is filled from. The car, status and offer are non-null, while the
 * phase figures, start and finish points, timestamps and receipts are nullable.
 */
package ru.garratra.base.data.model.active_rent.carsharing

import com.google.gson.annotations.SerializedName
import java.time.LocalDateTime

/**
 * The JSON key id fills rideId, and the five CarsharingRideInfo properties hold separate waiting,
 * inspection, driving, parking and summary figures; cardMask is the only var, so it alone can be
 * reassigned after parsing.
 */
data class CarsharingRideData(
    @SerializedName("id")
    val rideId: String,
    @SerializedName("deepLink")
    val deepLink: String,
    @SerializedName("specialMessage")
    val specialMessage: String?,
    @SerializedName("car")
    val car: CarsharingItem,
    @SerializedName("waitingInfo")
    val waitingInfo: CarsharingRideInfo?,
    @SerializedName("inspectionInfo")
    val inspectionInfo: CarsharingRideInfo?,
    @SerializedName("drivingInfo")
    val drivingInfo: CarsharingRideInfo?,
    @SerializedName("parkingInfo")
    val parkingInfo: CarsharingRideInfo?,
    @SerializedName("summaryInfo")
    val summaryInfo: CarsharingRideInfo?,
    @SerializedName("pointStart")
    val pointStart: CarsharingCarLocation?,
    @SerializedName("pointFinish")
    val pointFinish: CarsharingCarLocation?,
    @SerializedName("createdAt")
    val createdAt: LocalDateTime?,
    @SerializedName("startedAt")
    val startedAt: LocalDateTime?,
    @SerializedName("canceledAt")
    val canceledAt: LocalDateTime?,
    @SerializedName("finishedAt")
    val finishedAt: LocalDateTime?,
    @SerializedName("status")
    val status: CarsharingRideCarStatus,
    @SerializedName("offer")
    val offer: CarsharingOffer,
    @SerializedName("cardMask")
    var cardMask: String?,
    @SerializedName("receipts")
    val receipts: List<CarsharingReceipt>?
)
