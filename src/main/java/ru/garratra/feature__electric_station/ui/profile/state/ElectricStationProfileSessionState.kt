/*
 * Models the phases of one charging session as a closed set of states. Only Booked, Activating,
 * WaitingForConnect and Charging report isActive as true, while BookingEnd, ChargingEnd,
 * ChargingInterrupted and None keep the false default.
 */
package ru.garratra.feature__electric_station.ui.profile.state

sealed class ElectricStationProfileSessionState {
    /**
     * Any subclass that does not override this counts as inactive.
     */
    open val isActive: Boolean = false

    data class Booked(val remainTime: Long) : ElectricStationProfileSessionState() {
        override val isActive = true
    }
    data object BookingEnd : ElectricStationProfileSessionState()

    data object Activating : ElectricStationProfileSessionState() {
        override val isActive = true
    }

    data object WaitingForConnect : ElectricStationProfileSessionState() {
        override val isActive = true
    }

    data class Charging(val passedTime: Long) : ElectricStationProfileSessionState() {
        override val isActive = true
    }
    data object ChargingEnd : ElectricStationProfileSessionState()
    data object ChargingInterrupted : ElectricStationProfileSessionState()

    data object None : ElectricStationProfileSessionState()
}
