/*
 * Closed set of events for the electric station profile, each implementing BaseEvent; OpenOffer
 * carries a content string and ShowOfferAcceptAndReactivateService carries a closeAfterActivation
 * flag, while the rest are data objects without fields.
 */
package ru.garratra.feature__electric_station.ui.profile.event

import ru.garratra.base.core.base.BaseEvent

sealed class ElectricStationProfileEvent : BaseEvent {
    data object CloseAfterActivation : ElectricStationProfileEvent()

    data class OpenOffer(val content: String) : ElectricStationProfileEvent()

    data object ShowErrorAndClose : ElectricStationProfileEvent()

    data class ShowOfferAcceptAndReactivateService(
        val closeAfterActivation: Boolean,
    ) : ElectricStationProfileEvent()
}
