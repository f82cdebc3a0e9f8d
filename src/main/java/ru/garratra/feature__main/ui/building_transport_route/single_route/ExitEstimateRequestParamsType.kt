/*
 * Gson TypeToken subclass that exposes RouteExitEstimateRequest as a runtime Type object.
 */
package ru.garratra.feature__main.ui.building_transport_route.single_route

import com.google.gson.reflect.TypeToken

import ru.garratra.feature__main.data.model.build_transport_route.single_route.RouteExitEstimateRequest

class ExitEstimateRequestParamsType : TypeToken<RouteExitEstimateRequest>()
