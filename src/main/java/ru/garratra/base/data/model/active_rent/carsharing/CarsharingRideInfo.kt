/*
 * Holds the timing, price and distance figures for one ride phase; every field is nullable, so a
 * phase may carry any subset of them.
 */
package ru.garratra.base.data.model.active_rent.carsharing

import com.google.gson.annotations.SerializedName
import java.time.LocalDateTime
import ru.garratra.core.price.Price

data class CarsharingRideInfo(
    @SerializedName("freeUntil")
    val freeUntil: LocalDateTime?,
    @SerializedName("pricePerMin")
    val pricePerMin: Price?,
    @SerializedName("totalPrice")
    val totalPrice: Price?,
    @SerializedName("distance")
    val distance: Int?,
    @SerializedName("totalDuration")
    val totalDuration: Int?
)
