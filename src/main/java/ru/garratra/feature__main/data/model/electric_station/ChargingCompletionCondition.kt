/*
 * Pairs a ChargeMode with its limit value and renders it as text.
 */
package ru.garratra.feature__main.data.model.electric_station

import androidx.compose.runtime.Composable
import ru.garratra.base.data.model.electric_station.ChargeMode

data class ChargingCompletionCondition(
    val type: ChargeMode,
    val value: Float,
) {

    /**
     * Truncates value toward zero, so 80.7 shows as 80.
     */
    @get:Composable
    val title: String
        get() = type.getTitle(value.toInt())
}
