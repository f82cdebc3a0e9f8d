/*
 * Gson request body giving origin and destination each as a nullable fixed station id and a
 * nullable point, plus passenger count, payment method, person and a wav flag.
 */
package ru.garratra.microtransit.data

import com.google.gson.annotations.SerializedName
import ru.garratra.base.payment.MicrotransitPaymentMethod

/**
 * It is not a data class, so there is no copy or value equality; only wav has a default, false, so
 * Kotlin callers may leave it out.
 */
class MicrotransitBody(
    @SerializedName("originFixedStationId")
    val originFixedStationId: String?,
    @SerializedName("destinationFixedStationId")
    val destinationFixedStationId: String?,
    @SerializedName("originPoint")
    val originPoint: PointLocation?,
    @SerializedName("destinationPoint")
    val destinationPoint: PointLocation?,
    @SerializedName("passengerCount")
    val passengerCount: Int,
    @SerializedName("paymentMethod")
    val paymentMethod: MicrotransitPaymentMethod?,
    @SerializedName("person")
    val person: Person?,
    @SerializedName("wav")
    val wav: Boolean = false
)
