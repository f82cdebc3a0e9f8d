/*
 * Supplies page content for a pager over the charging history: each page index picks one history
 * entry and renders it as a ChargingHistoryItem card, and a click opens that entry's details
 * through the fragment.
 */
package ru.garratra.feature__electric_station.ui.profile

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable

import ru.garratra.feature__electric_station.data.model.charging_history.ChargingHistoryItem
import ru.garratra.feature__electric_station.ui.kit.ChargingHistoryItem

internal fun ElectricStationProfileFragment.chargingHistoryPage(history: List<ChargingHistoryItem>): @Composable PagerScope.(page: Int) -> Unit = { page ->
    val item = history[page]

    ChargingHistoryItem(
        stationNumber = item.stationSideNumber.toString(),
        address = item.stationAddress,
        amount = item.chargeVolumeKvth ?: 0.0,
        price = item.chargeCostAmount,
        durationSeconds = item.sessionDuration,
        calendar = item.sessionCreatedAt,
        onClick = { openChargingHistoryDetails(item) }
    )
}
