/*
 * Gson type token capturing TaxiRouteRequest so generic conversion code can read its Type.
 */
package ru.garratra.feature__main.ui.building_transport_route.taxi_route

import com.google.gson.reflect.TypeToken
import ru.garratra.feature__main.data.model.build_transport_route.taxi_route.TaxiRouteRequest

internal class OnViewCreatedTaxiRouteRequestTypeToken : TypeToken<TaxiRouteRequest>()
