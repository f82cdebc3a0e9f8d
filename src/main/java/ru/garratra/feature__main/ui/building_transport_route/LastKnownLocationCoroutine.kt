/*
 * Posts the last known location to currentLocation as Coordinates, or posts null when no location
 * or latitude is present.
 */
package ru.garratra.feature__main.ui.building_transport_route

import ru.garratra.core.Coordinates

suspend fun MainBuildingTransportRouteViewModel.lastKnownLocationCoroutine() {
    // A failed lookup posts nothing, so currentLocation keeps its previous value.
    _repository.getLastKnownLocation().onSuccess {
        val coordinates = it.unwrap()
        currentLocation.postValue(
            if (coordinates?.latitude == null) {
                null
            } else {
                Coordinates(coordinates.latitude, coordinates.longitude)
            }
        )
    }
}
