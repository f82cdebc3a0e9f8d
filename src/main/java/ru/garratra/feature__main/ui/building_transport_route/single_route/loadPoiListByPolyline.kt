/*
 * Fetches points of interest along a polyline and stores them in the view model's POI state.
 */
package ru.garratra.feature__main.ui.building_transport_route.single_route

import ru.garratra.feature__main.data.model.route.PoiOnRouteStruct
import ru.garratra.feature__main.data.model.route.PolylineBody
import timber.log.Timber

internal suspend fun loadPoiListByPolyline(
    model: SingleRouteCardViewModel,
    polylineBody: PolylineBody,
) {
    model._poiOnRouteStruct.value =
        model._repository.getPoiListByPolyline(polylineBody).getOrElse {
            Timber.e(it)
            PoiOnRouteStruct()
        }
}
