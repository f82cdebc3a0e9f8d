/*
 * Sealed card state whose Error and Idle cases are data objects, so they print by name.
 */
package ru.garratra.feature__main.ui.electric_station.active_session

sealed class ElectricStationActiveSessionCardState {
    data object Error : ElectricStationActiveSessionCardState()
    data object Idle : ElectricStationActiveSessionCardState()
}
