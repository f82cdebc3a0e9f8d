/*
 * Events the map page reports about station selection and the close button.
 */
package ru.garratra.metro_old.ui.metro_activity.metro_map

interface DashBoardAdapterCallback {
    fun visibleCloseButton(visibility: Boolean)
    fun selectStation(id: String)
    fun unselectedStation()
}
