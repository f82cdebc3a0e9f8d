/*
 * Paging info where currentPage is 0-based, so the last page is pageCount - 1.
 */
package ru.garratra.feature__electric_station.data.model.charging_history

data class ChargingHistoryPageMeta(
    val totalCount: Int,
    val pageCount: Int,
    val currentPage: Int, //Starting from 0
    val perPage: Int
)
