package ru.garratra.feature__main.data.serialization.main_api_type_adapters

import com.google.gson.annotations.SerializedName

/**
 * Как с бэка прийдёт JSON это его десериализуем.
 */
internal data class ChargingApproximateCostBody(

    @SerializedName("cost")
    val cost: Double
)
