/*
 * Callback the transfer route list uses to report the id of the tapped route.
 */
package ru.garratra.map.card.ui.adapters

interface WaterTransferRouteListener {
    fun onTransferRouteClicked(id: String)
}
