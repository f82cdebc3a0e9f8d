/*
 * State for choosing how a charging session ends: the chosen charge mode and target value, plus
 * the approximate price and whether it is loading.
 */
package ru.garratra.feature__main.ui.electric_station.completion_conditions

import ru.garratra.feature__main.data.model.electric_station.ConnectorChargeMode

data class ChargingCompletionConditionsState(
    val availableChargeModes: List<ConnectorChargeMode> = emptyList(),
    val selectedChargeMode: ConnectorChargeMode,
    val selectedConditionValue: Float,
    val approximatePrice: Double? = null,
    val approximatePriceLoading: Boolean = true,
)
