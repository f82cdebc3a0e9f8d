/*
 * Gson TypeToken that captures SingleBuildTransportRouteRequest so its runtime Type can be read
 * through type.
 */
package ru.garratra.feature__main.ui.building_transport_route.single_route

import com.google.gson.reflect.TypeToken
import ru.garratra.feature__main.data.model.build_transport_route.SingleBuildTransportRouteRequest

internal class PutFragmentResultRequestType : TypeToken<SingleBuildTransportRouteRequest>()
