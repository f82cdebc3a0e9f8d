/*
 * Three availability states for a charging station.
 */
package ru.garratra.feature__main.data.model.electric_station

enum class ElectricStationStatus {
    AVAILABLE,
    UNAVAILABLE,
    BUSY
}
