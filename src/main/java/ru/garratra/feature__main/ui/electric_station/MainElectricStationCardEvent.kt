/*
 * Defines the events of the electric station card as a closed set of data classes under BaseEvent.
 * Each event carries only the values its receiver needs to open a process or show a card.
 */
package ru.garratra.feature__main.ui.electric_station

import ru.garratra.base.core.base.BaseEvent
import ru.garratra.base.data.model.ElectricStationId
import ru.garratra.base.data.model.electric_station.ChargeServiceInfo
import ru.garratra.core.price.Price
import ru.garratra.feature__main.data.model.electric_station.Connector
import ru.garratra.feature__main.data.model.electric_station.ElectricStation

/**
 * Being sealed, a when over these events can be exhaustive without an else branch.
 */
sealed class MainElectricStationCardEvent : BaseEvent {

    data class OpenActivateProfile(
        val interaction: MainElectricStationCardInteraction,
        val serviceInfo: ChargeServiceInfo
    ) : MainElectricStationCardEvent()

    /**
     * This shares its payload with OpenBookConnectorProcess, so only the type tells a receiver
     * which process to open.
     */
    data class OpenStartSessionProcess(
        val station: ElectricStation,
        val connector: Connector
    ) : MainElectricStationCardEvent()

    data class OpenBookConnectorProcess(
        val station: ElectricStation,
        val connector: Connector
    ) : MainElectricStationCardEvent()

    data class ShowActiveSessionCard(
        val stationId: ElectricStationId
    ) : MainElectricStationCardEvent()

    data class ShowBookingCard(
        val station: ElectricStation
    ) : MainElectricStationCardEvent()

    data class OpenPayDebt(
        val amount: Price
    ) : MainElectricStationCardEvent()

    data class ShowOfferAccept(
        val interaction: MainElectricStationCardInteraction
    ) : MainElectricStationCardEvent()

    /**
     * The retryAction lambda takes part in equals, so two events with the same message can still
     * differ.
     */
    data class ShowSessionError(
        val message: String? = null,
        val retryAction: () -> Unit
    ) : MainElectricStationCardEvent()
}
