package ru.garratra.feature__main.uikit

import androidx.compose.runtime.Composable
import ru.garratra.base.data.model.electric_station.AmperageType
import ru.garratra.feature__main.data.model.electric_station.ConnectorStatus
import ru.garratra.feature__main.data.model.electric_station.ext.ConnectorExt
import ru.garratra.feature__main.data.model.electric_station.getColors

/**
 * A connector of a station from the extended station data, drawn as a [ConnectorCard]. That data
 * carries no connector status, so every connector is shown as available.
 */
@Composable
fun ConnectorExtItem(
    connector: ConnectorExt,
    isSelected: Boolean,
    amperageType: AmperageType,
    onClick: () -> Unit,
) {
    ConnectorCard(
        stickerId = connector.stickerId.toString(),
        status = ConnectorStatus.AVAILABLE,
        selected = isSelected,
        colors = amperageType.getColors(),
        types = connector.types,
        price = connector.price,
        isPriced = connector.price != null,
        onClick = onClick,
    )
}
