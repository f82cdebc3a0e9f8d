/*
 * Gson type token subclass that carries SingleRouteResult as a runtime Type for generic
 * conversion.
 */
package ru.garratra.feature__main.ui.building_transport_route.taxi_route

import com.google.gson.reflect.TypeToken
import ru.garratra.feature__main.data.model.build_transport_route.single_route.SingleRouteResult

internal class HideCardSingleRouteResultTypeToken : TypeToken<SingleRouteResult>()
