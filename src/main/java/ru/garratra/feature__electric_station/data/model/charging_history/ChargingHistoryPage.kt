/*
 * nextKey is currentPage + 1 before the last page; page 2 of 3 gives null.
 */
package ru.garratra.feature__electric_station.data.model.charging_history

data class ChargingHistoryPage(
    val items: List<ChargingHistoryItem>,
    val meta: ChargingHistoryPageMeta
) {
    val nextKey: Int? = if (meta.currentPage < meta.pageCount - 1) meta.currentPage + 1 else null
}
