/*
 * Gson type token whose subclass keeps TaxiRouteRequest as a runtime Type for conversion calls.
 */
package ru.garratra.feature__main.ui.building_transport_route.taxi_route

import com.google.gson.reflect.TypeToken
import ru.garratra.feature__main.data.model.build_transport_route.taxi_route.TaxiRouteRequest

internal class CreateTaxiRouteRequestTypeToken : TypeToken<TaxiRouteRequest>()
