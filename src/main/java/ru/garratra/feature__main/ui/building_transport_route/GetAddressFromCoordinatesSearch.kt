/*
 * Reverse-geocodes one coordinate pair through the view model's repository and posts the resulting
 * name to coordinateFromMap; a failed result posts nothing.
 */
package ru.garratra.feature__main.ui.building_transport_route

import ru.garratra.core.Coordinates
import ru.garratra.feature__main.data.model.build_transport_route.SearchItem

class GetAddressFromCoordinatesSearch(
    private val viewModel: MainBuildingTransportRouteViewModel,
    private val coordinates: Coordinates
) {

    suspend fun search() {
        viewModel._repository.getAddressByGeocoder(coordinates)
            .onSuccess {
                // The posted item carries the coordinates returned by the geocoder, not the ones
                // passed in.
                viewModel.coordinateFromMap
                    .postValue(SearchItem(it.name, coordinates = it.coordinates))
            }
    }
}
