/*
 * Gson binding target for one schedule hour and the minutes listed under it.
 */
package ru.garratra.feature__main.data.serialization.main_api_type_adapters

import com.google.gson.annotations.SerializedName
import kotlinx.collections.immutable.PersistentList

internal data class ScheduleTimeBody(
    @SerializedName("hour")
    val hour: Int,
    @SerializedName("minutes")
    val minutes: PersistentList<Int>,
)
