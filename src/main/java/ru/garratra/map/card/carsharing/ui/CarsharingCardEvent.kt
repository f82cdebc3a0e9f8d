/*
 * Carsharing card events; the one subtype carries offer data for opening the user offer
 * documentation.
 */
package ru.garratra.map.card.carsharing.ui

import ru.garratra.base.core.base.BaseEvent
import ru.garratra.data.scooters.OffersData

sealed class CarsharingCardEvent : BaseEvent {

    data class OpenUserOfferDocumentation(
        val data: OffersData
    ) : CarsharingCardEvent()
}
