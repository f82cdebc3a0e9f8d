/*
 * Groups a list of route addresses, one route result item, a map coordinate and a current step
 * index into one immutable value.
 */
package ru.garratra.feature__main.data.serialization.main_type_adapters

import com.mapbox.mapboxsdk.geometry.LatLng
import ru.garratra.base.data.model.Address
import ru.garratra.feature__main.data.model.build_transport_route.RouteResults

internal data class AddPointProxy(
    val routePoints: List<Address>,
    val routeResults: RouteResults.RouteResultItem,
    val point: LatLng,
    val currentStep: Int,
)
