package ru.garratra.map.card.water_route.ui

/**
 * WaterRouteCardFragment listener interface
 */
interface WaterRouteCardListener {
    /**
     * User clicked `show on map` from WaterRouteCardFragment
     */
    fun onShowOnMapClicked()

    /**
     * User clicked on Station marker
     */
    fun onShowStationCardClicked(stationId: String)

    /**
     * User clicked on Ship marker
     */
    fun onShowShipCardClicked(shipId: String)
}
