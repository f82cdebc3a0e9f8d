/*
 * Units for a fuel capacity value, read from JSON km or percent.
 */
package ru.garratra.base.data.model.active_rent.carsharing

import com.google.gson.annotations.SerializedName

enum class FuelCapacityType {
    @SerializedName("km")
    Km,
    @SerializedName("percent")
    Percent
}
