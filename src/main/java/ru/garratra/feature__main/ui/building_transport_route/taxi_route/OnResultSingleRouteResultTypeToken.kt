/*
 * Gson type token subclass that keeps SingleRouteResult as a runtime Type for bundle decoding.
 */
package ru.garratra.feature__main.ui.building_transport_route.taxi_route

import com.google.gson.reflect.TypeToken
import ru.garratra.feature__main.data.model.build_transport_route.single_route.SingleRouteResult

internal class OnResultSingleRouteResultTypeToken : TypeToken<SingleRouteResult>()
