/*
 * Gson type token keeping BuildTransportRouteResult's type at runtime, used when decoding bundles
 * above.
 */
package ru.garratra.feature__main.ui.building_transport_route

import com.google.gson.reflect.TypeToken
import ru.garratra.feature__main.data.model.build_transport_route.BuildTransportRouteResult

class BuildTransportRouteResultOnResultType : TypeToken<BuildTransportRouteResult>()
