/*
 * Gson target for one page of charging history: an items array and a "_meta" block with the paging
 * counters.
 */
package ru.garratra.feature__electric_station.data.serialization.api_type_adapters

import com.google.gson.annotations.SerializedName
import ru.garratra.feature__electric_station.data.model.charging_history.ChargingHistoryItem

internal data class ChargingHistoryPageBody(
    @SerializedName("items") val items: List<ChargingHistoryItem>,
    @SerializedName("_meta") val meta: ChargingHistoryPageMetaBody,
)
