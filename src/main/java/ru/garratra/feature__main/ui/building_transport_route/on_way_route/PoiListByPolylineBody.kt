/*
 * Loads points of interest along a polyline into the view model's POI holder.
 */
package ru.garratra.feature__main.ui.building_transport_route.on_way_route

import ru.garratra.feature__main.data.model.route.PoiOnRouteStruct
import ru.garratra.feature__main.data.model.route.PolylineBody

internal suspend fun OnWayRouteCardViewModel.getPoiListByPolylineBody(polylineBody: PolylineBody) {
    val resultState = _repository.getPoiListByPolyline(polylineBody)
    // A failed request still overwrites the holder with an empty structure, dropping earlier POIs.
    val result = resultState.getOrElse { PoiOnRouteStruct() }
    _poiOnRouteStruct.value = result
}
