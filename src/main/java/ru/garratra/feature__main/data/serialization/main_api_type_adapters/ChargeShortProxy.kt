package ru.garratra.feature__main.data.serialization.main_api_type_adapters

import com.google.gson.annotations.SerializedName
import ru.garratra.base.data.model.ChargeId

/**
 * Как с бэка прийдёт JSON это его десериализуем.
 */
internal data class ChargeShortProxy(

    @SerializedName("id")
    val id: ChargeId,

    @SerializedName("latitude")
    val lat: Double,

    @SerializedName("longitude")
    val lon: Double,

    @SerializedName("name")
    val name: String,

    @SerializedName("description")
    val description: String? = null
)
