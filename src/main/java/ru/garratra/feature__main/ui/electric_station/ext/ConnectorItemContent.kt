/*
 * Draws one connector card per index of a lazy list and is used as the item content lambda, so the
 * list passes in its item scope and the index. The connector is read from items at that index. Its
 * card is marked selected when its id equals selected and is tinted by the station's amperage
 * type. A click forwards its id to the fragment's view model to select it.
 */
package ru.garratra.feature__main.ui.electric_station.ext

import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.garratra.base.data.model.electric_station.AmperageType
import ru.garratra.feature__main.data.model.electric_station.ElectricStationColors
import ru.garratra.feature__main.data.model.electric_station.ext.ConnectorExt
import ru.garratra.feature__main.data.model.electric_station.ext.ElectricStationExt
import ru.garratra.feature__main.uikit.ConnectorCardLite

private class ConnectorItemContent(
    private val items: List<ConnectorExt>,
    private val selected: String,
    private val station: ElectricStationExt,
    private val fragment: ElectricStationExtCardFragment,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, i: Int) {
        with(scope) {
            // Throws if i is outside items.
            val c = items[i]
            ConnectorCardLite(
                modifier = Modifier.widthIn(min = 260.dp),
                icon = c.stickerId.toString(),
                title = c.types,
                powerText = c.power,
                priceText = c.price,
                showPrice = c.price != null,
                selected = c.id == selected,
                colors = when (station.amperageType) {
                    // The when lists each AmperageType without else, so a new type needs a branch
                    // here.
                    AmperageType.DC -> ElectricStationColors.forDC()
                    AmperageType.AC -> ElectricStationColors.forAC()
                },
                onClick = { fragment.viewModel.selectConnector(c.id) }
            )
        }
    }
}
