/*
 * Defines one-shot UI events for the tickets services screen, each carrying a ChargeServiceInfo
 * for opening an electric station screen.
 */
package ru.garratra.feature__tickets.ui.fragments

import ru.garratra.base.core.base.BaseEvent
import ru.garratra.base.data.model.electric_station.ChargeServiceInfo

sealed class TicketsServicesEvent : BaseEvent {

    data class OpenElectricStationOfferAccept(
        val activateServiceAfterAccept: Boolean,
        val serviceInfo: ChargeServiceInfo
    ) : TicketsServicesEvent()

    data class OpenElectricStationProfile(
        val profileActive: Boolean,
        val serviceInfo: ChargeServiceInfo
    ) : TicketsServicesEvent()
}
