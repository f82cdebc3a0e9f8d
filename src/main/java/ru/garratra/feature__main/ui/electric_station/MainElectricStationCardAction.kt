/*
 * Defines the closed set of electric station card actions, each a BaseAction, some carrying the
 * station, connector or interaction they concern.
 */
package ru.garratra.feature__main.ui.electric_station

import ru.garratra.base.core.base.BaseAction
import ru.garratra.feature__main.data.model.electric_station.Connector
import ru.garratra.feature__main.data.model.electric_station.ElectricStation

sealed class MainElectricStationCardAction : BaseAction {
    data object LoadData : MainElectricStationCardAction()
    data class BookConnectorWithoutPayment(
        val station: ElectricStation,
        val connector: Connector
    ) : MainElectricStationCardAction()
    data class SelectConnector(val connector: Connector) : MainElectricStationCardAction()
    /**
     * This and the next two variants each wrap a MainElectricStationCardInteraction, so the
     * interaction travels inside the action itself.
     */
    data class CheckSubscriptionAndOffer(val interaction: MainElectricStationCardInteraction) : MainElectricStationCardAction()
    data class ActivateServiceAndRepeatInteraction(val interaction: MainElectricStationCardInteraction) : MainElectricStationCardAction()
    data class RepeatInteractionAfterProfileActivated(val interaction: MainElectricStationCardInteraction) : MainElectricStationCardAction()
}
