/*
 * Fuel level as a nullable number whose unit, km or percent, comes from type.
 */
package ru.garratra.base.data.model.active_rent.carsharing

import com.google.gson.annotations.SerializedName

data class FuelCapacity(
        @SerializedName("type") val fuelCapacityType: FuelCapacityType?,
        @SerializedName("value") val fuelCapacityValue: Double?
)
