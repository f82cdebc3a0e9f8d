/*
 * Gson type token keeping MainBuildTransportRouteRequest's full type available at runtime for
 * conversion.
 */
package ru.garratra.feature__main.ui.building_transport_route

import com.google.gson.reflect.TypeToken
import ru.garratra.feature__main.data.model.build_transport_route.MainBuildTransportRouteRequest

class MainBuildTransportRouteRequestCreateType : TypeToken<MainBuildTransportRouteRequest>()
