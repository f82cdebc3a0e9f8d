package ru.garratra.feature__main.data.serialization.main_api_type_adapters

import com.google.gson.annotations.SerializedName
import ru.garratra.base.data.model.DirectionId

/**
 * Wire shape of a schedule direction. ScheduleDirectionDeserializer splits [name] ("start → end")
 * into the first and last stop names of a schedule Direction.
 */
internal data class DirectionBody(
    @SerializedName("id") val id: DirectionId,
    @SerializedName("name") val name: String
)
