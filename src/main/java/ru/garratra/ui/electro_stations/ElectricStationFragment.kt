/*
 * Contract for electric station screens to handle back presses themselves.
 */
package ru.garratra.ui.electro_stations

interface ElectricStationFragment {
    fun onBackPressed()
}
