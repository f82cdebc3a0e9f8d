/*
 * Holds a shared result key and the flag value for a dismiss result.
 */
package ru.garratra.feature__main.ui.electric_station.tools

internal object ElectricStationCardResultContract {
    const val DISMISS_RESULT_KEY = "electric_station_card__dismiss_result"
    const val DISMISSED_FLAG = "dismissed"
}
