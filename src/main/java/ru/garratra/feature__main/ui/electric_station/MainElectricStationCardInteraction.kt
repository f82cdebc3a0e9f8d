/*
 * Carries one user action on a station card: whether to book or start a session, plus the chosen
 * station and connector.
 */
package ru.garratra.feature__main.ui.electric_station

import ru.garratra.feature__main.data.model.electric_station.Connector
import ru.garratra.feature__main.data.model.electric_station.ElectricStation

/**
 * Being a data class, two interactions are equal only when type, station and connector all match.
 */
data class MainElectricStationCardInteraction(
    val interactionType: Type,
    val station: ElectricStation,
    val connector: Connector,
) {

    enum class Type {
        BOOK,
        START_SESSION,
    }
}
