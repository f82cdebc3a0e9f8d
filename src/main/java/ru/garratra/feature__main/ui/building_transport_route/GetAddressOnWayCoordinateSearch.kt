/*
 * Reverse-geocodes the coordinate of one waypoint and posts a one-entry map, for example index 1
 * to its address name, to addressNameOnWay.
 */
package ru.garratra.feature__main.ui.building_transport_route

import ru.garratra.core.Coordinates

class GetAddressOnWayCoordinateSearch(
    private val viewModel: MainBuildingTransportRouteViewModel,
    private val coordinates: Coordinates,
    private val index: Int
) {

    suspend fun search() {
        val searchItem = viewModel._repository.getAddressByGeocoder(coordinates)
        // A failed lookup returns here without posting.
        val address = searchItem.getOrNull() ?: return
        viewModel.addressNameOnWay.postValue(mapOf(index to address.name))
    }
}
