/*
 * Receives station-selection and close-button events forwarded from the map page's JavaScript
 * bridge.
 */
package ru.garratra.metro.ui.metro_activity.metro_map

interface DashBoardAdapterCallback {
    fun visibleCloseButton(visibility: Boolean)
    fun selectStation(id: String)
    fun unselectedStation()
}
