package ru.garratra.feature__electric_station.ui.charging_history

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.garratra.base.ui.compose.loader.Shimmer

/**
 * Placeholder row of the charging history while the next page loads, about the height of one
 * ChargingHistoryItem card.
 */
@Composable
fun ChargingHistoryItemShimmer(modifier: Modifier = Modifier) {
    Shimmer(
        modifier = modifier
            .fillMaxWidth()
            .height(136.dp),
    )
}
