/*
 * Lists the outcomes a station card can end with, each naming the next card to show or a
 * dismissal.
 */
package ru.garratra.feature__main.data.model.electric_station

import ru.garratra.base.data.model.Address
import ru.garratra.base.data.model.ElectricStationId

sealed class ElectricStationCardResult {
    /**
     * Holds no data, so one shared object serves every dismissal.
     */
    object Dismiss : ElectricStationCardResult()
    data class ShowBuildRouteCard(val address: Address) : ElectricStationCardResult()
    data class ShowBookingCard(val station: ElectricStation) : ElectricStationCardResult()
    data class ShowActiveSessionCard(val stationId: ElectricStationId) :
        ElectricStationCardResult()
}
