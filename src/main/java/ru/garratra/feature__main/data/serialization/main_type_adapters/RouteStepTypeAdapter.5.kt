package ru.garratra.feature__main.data.serialization.main_type_adapters

import java.time.LocalDateTime
import kotlinx.collections.immutable.PersistentList
import ru.garratra.core.map.Polyline
import ru.garratra.core.time.Seconds
import ru.garratra.feature__main.data.model.build_transport_route.RouteResults
import ru.garratra.feature__main.data.serialization.main_api_type_adapters.RouteResultsBody
import ru.garratra.feature__main.data.serialization.main_api_type_adapters.RouteResultsBody.RouteResultItem.RouteStep.Meta
import ru.garratra.feature__main.data.serialization.main_api_type_adapters.RouteResultsBody.RouteResultItem.RouteStep.RouteStation
import ru.garratra.feature__main.data.serialization.main_api_type_adapters.RouteResultsBody.RouteResultItem.RouteStep.RouteStop
import ru.garratra.feature__main.data.serialization.main_api_type_adapters.RouteResultsBody.RouteResultItem.RouteStep.RouteTransport
import ru.garratra.feature__main.data.serialization.main_api_type_adapters.RouteResultsBody.RouteResultItem.RouteStep.Vehicle
import ru.garratra.serialization.adapters.SealedClassJsonAdapter

/**
 * JSON adapter for the sealed RouteStep type. Its private car sharing proxy holds API body types
 * from RouteResultsBody rather than domain types. Only time, distance, departure time and step
 * type are non-null there, so a car sharing step lacking any of those four cannot be held by the
 * proxy. Every other field may be null.
 */
class RouteStepTypeAdapter : SealedClassJsonAdapter<RouteResults.RouteResultItem.RouteStep>() {

    //region Car sharing route step
    // Carries the fields of a car sharing route step.
    private data class CarSharingRouteStepProxy(
        val timeInSecond: Seconds,
        val distance: Int,
        val departDateTime: LocalDateTime,
        val stepType: String,
        val startStation: RouteStation?,
        val finishStation: RouteStation?,
        val isTransition: Boolean?,
        val priceInCent: Int?,
        val transferTo: RouteStop?,
        val startStop: RouteStop?,
        val transport: PersistentList<RouteTransport>?,
        val metadata: Meta?,
        val encodedPolyline: Polyline?,
        val vehicle: Vehicle?,
    ) {
    }
    //endregion

}
