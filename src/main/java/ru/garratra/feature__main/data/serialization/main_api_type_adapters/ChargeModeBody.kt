package ru.garratra.feature__main.data.serialization.main_api_type_adapters

import com.google.gson.annotations.SerializedName

/**
 * Как с бэка прийдёт JSON это его десериализуем.
 */
internal data class ChargeModeBody(

    @SerializedName("mode_id")
    val modeId: String,

    @SerializedName("priority")
    val priority: Int,

    @SerializedName("max_value")
    val maxValue: Int,

    @SerializedName("min_value")
    val minValue: Int,

    @SerializedName("initial_value")
    val initialValue: Int,

    @SerializedName("scale_step")
    val scaleStep: Int,
)
