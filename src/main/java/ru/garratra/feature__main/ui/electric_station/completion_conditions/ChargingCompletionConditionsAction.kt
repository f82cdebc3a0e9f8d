/*
 * Defines the user actions on the charging completion conditions screen. One action picks a
 * connector charge mode, and the other picks a numeric condition value as a Float.
 */
package ru.garratra.feature__main.ui.electric_station.completion_conditions

import ru.garratra.base.core.base.BaseAction
import ru.garratra.feature__main.data.model.electric_station.ConnectorChargeMode

sealed class ChargingCompletionConditionsAction : BaseAction {

    data class SelectChargeMode(val chargeMode: ConnectorChargeMode) :
        ChargingCompletionConditionsAction()

    data class SelectConditionValue(val value: Float) : ChargingCompletionConditionsAction()

}
