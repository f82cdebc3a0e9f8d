/*
 * Callback that receives the id of the ship the user tapped.
 */
package ru.garratra.map.card.water_station.ui.adapters

interface WaterStationGeneralScheduleListener {
    fun onShipClicked(shipId: String)
}
