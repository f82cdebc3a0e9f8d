package ru.garratra.feature__main.data.serialization.main_type_adapters

import android.net.Uri
import java.time.LocalDateTime
import kotlinx.collections.immutable.PersistentList
import ru.garratra.core.map.Polyline
import ru.garratra.core.time.Seconds
import ru.garratra.feature__main.data.model.build_transport_route.RouteResults
import ru.garratra.feature__main.data.model.build_transport_route.RouteResults.RouteResultItem.RouteStep.ScooterRouteStep.ScooterInfo
import ru.garratra.feature__main.data.serialization.main_api_type_adapters.RouteResultsBody.RouteResultItem.RouteStep.Meta
import ru.garratra.feature__main.data.serialization.main_api_type_adapters.RouteResultsBody.RouteResultItem.RouteStep.RouteStation
import ru.garratra.feature__main.data.serialization.main_api_type_adapters.RouteResultsBody.RouteResultItem.RouteStep.RouteStop
import ru.garratra.feature__main.data.serialization.main_api_type_adapters.RouteResultsBody.RouteResultItem.RouteStep.RouteTransport
import ru.garratra.feature__main.data.serialization.main_api_type_adapters.RouteResultsBody.RouteResultItem.RouteStep.SegmentItem
import ru.garratra.serialization.adapters.SealedClassJsonAdapter

/**
 * JSON adapter for the sealed RouteStep hierarchy. The private ScooterRouteStepProxy lists a
 * scooter step's fields. Stations, stops, transport, segments and metadata use the
 * RouteResultsBody types, while info uses the model's ScooterInfo. Only price, priceInCent and the
 * fields after stepType are nullable. Every other field must be present to build a proxy, since
 * Kotlin rejects null for them.
 */
class RouteStepTypeAdapter :
    SealedClassJsonAdapter<RouteResults.RouteResultItem.RouteStep>() {

    //region Internal class proxies

    // Holds the fields of a scooter route step
    private data class ScooterRouteStepProxy(
        val timeInSecond: Seconds,
        val distance: Int,
        val departDateTime: LocalDateTime,
        val organizationName: String,
        val organizationAlias: String,
        val organizationLogo: Uri,
        val parkingAddress: String,
        val info: ScooterInfo,
        val infrastructureSegmentList: PersistentList<SegmentItem>,
        val price: Float?,
        val priceInCent: Int?,
        val stepType: String,
        val startStation: RouteStation?,
        val finishStation: RouteStation?,
        val isTransition: Boolean?,
        val transferTo: RouteStop?,
        val startStop: RouteStop?,
        val transport: PersistentList<RouteTransport>?,
        val metadata: Meta?,
        val encodedPolyline: Polyline?,
    )

    //endregion
}
