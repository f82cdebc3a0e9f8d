package ru.garratra.base.data.model.active_rent.carsharing

import com.google.gson.annotations.SerializedName
import ru.garratra.core.price.Price

/**
 * Хранит min/max значения тарифа
 */
data class CarOffer(
    @SerializedName("max") val max: Price?,
    @SerializedName("min") val min: Price?
)
