/*
 * Renders the text label for one picker position. The selected charge mode turns the position into
 * a condition value, and the condition type's title for that value is shown in the InterMedium18
 * style.
 */
package ru.garratra.feature__main.ui.electric_station.completion_conditions

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import ru.garratra.base.ui.compose.theme.InterMedium18 as interMedium18
import ru.garratra.feature__main.data.model.electric_station.ConnectorChargeMode
import ru.garratra.feature__main.data.model.electric_station.getTitle

class PickerLabel(
    private val selectedChargeMode: ConnectorChargeMode
) : @Composable (Int) -> Unit {

    @Composable
    override fun invoke(position: Int) {
        // toInt truncates the converted Float toward zero, so a converted 12.9 reaches getTitle as
        // 12.
        val value = selectedChargeMode.convertPickerPositionToValue(position.toFloat()).toInt()
        Text(
            text = selectedChargeMode.conditionType.getTitle(value),
            style = interMedium18
        )
    }

}
