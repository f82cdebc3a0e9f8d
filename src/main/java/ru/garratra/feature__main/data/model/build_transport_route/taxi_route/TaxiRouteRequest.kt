/*
 * Groups a request code, a taxi result, the route point addresses, filter categories and a
 * multimodal flag into one value.
 */
package ru.garratra.feature__main.data.model.build_transport_route.taxi_route

import ru.garratra.base.data.model.Address
import ru.garratra.feature__main.data.model.api.TaxiResults
import ru.garratra.feature__main.data.model.build_transport_route.FilterCategory

data class TaxiRouteRequest(
    val requestCode: String,
    val taxiResult: TaxiResults,
    val routePoints: List<Address>,
    val filters: List<FilterCategory>,
    val isMultimodal: Boolean
)
