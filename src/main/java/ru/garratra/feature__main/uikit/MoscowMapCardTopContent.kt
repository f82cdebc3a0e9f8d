package ru.garratra.feature__main.uikit

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.garratra.base.data.model.electric_station.AmperageType
import ru.garratra.feature__main.data.model.electric_station.ElectricStation
import ru.garratra.feature__main.data.model.electric_station.getColors

/**
 * The top of a station card opened from the map: the header of the first station, then a row
 * with the connectors of [electricStations]; the connector with [selectedStickStickerId] is
 * selected, and a tap on a connector reports its sticker id to [selectStickerAction].
 */
@Composable
fun MoscowMapCardTopContent(
    selectedStickStickerId: Int,
    electricStations: List<ElectricStation>,
    amperageType: AmperageType,
    selectStickerAction: (Int) -> Unit,
    closeAction: () -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        electricStations.firstOrNull()?.let { station ->
            ElectricStationLargeHeader(electricStation = station, onDismiss = closeAction)
        }
        LazyRow(
            contentPadding = PaddingValues(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            items(electricStations.flatMap { it.connectors }) { connector ->
                ConnectorCard(
                    stickerId = connector.stickerId.toString(),
                    status = connector.status,
                    statusText = connector.localizedStatus,
                    selected = connector.stickerId == selectedStickStickerId,
                    colors = amperageType.getColors(),
                    types = connector.types,
                    price = connector.price,
                    isPriced = connector.price != null,
                    onClick = { selectStickerAction(connector.stickerId) },
                )
            }
        }
    }
}
