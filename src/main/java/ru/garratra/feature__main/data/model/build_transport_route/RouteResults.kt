package ru.garratra.feature__main.data.model.build_transport_route

import java.time.LocalDateTime
import kotlinx.collections.immutable.PersistentList
import ru.garratra.core.price.Price
import ru.garratra.core.time.Seconds

data class RouteResults(
    val results: PersistentList<RouteResultItem>,
    val hasEco: Boolean,
) {

    data class RouteResultItem(
        val id: String,
        val routeTime: Seconds,
        val arrivalDateTime: LocalDateTime,
        val departDateTime: LocalDateTime,
        val distanceInMeters: Int,
        val footStepsCount: Int,
        val routeCost: Price,
        val co2Emissions: Float,
        val eco: Boolean,
        val calories: Int,
        val routeSteps: PersistentList<RouteStep>,
        var type: String,
        val category: String?,
        val transportType: String?,
        val transfers: Int,
        val weatherCode: String?,
        val waypoints: PersistentList<AddressPointResponseItem>?,
    ) {
        /**
         * These flags read the mutable type at each call, so they follow any later reassignment;
         * matching is exact and case-sensitive.
         */
        val isScooterOrBicycle: Boolean
            get() = type == "bicycle" || type == "scooter"
        val isFootCategory: Boolean
            get() = type == "foot"
        val isCarSharing: Boolean
            get() = type == "carSharing"
        /**
         * Reads category, not type, so a route can be multimodal and also match one of the type
         * flags above.
         */
        val isMultiModal: Boolean
            get() = category == "multimodal"

        /**
         * An empty routeSteps list gives false.
         */
        fun haveCarSharingStep(): Boolean {
            return routeSteps.find { it is RouteStep.CarSharingRouteStep } != null
        }

        fun haveBikeStep(): Boolean {
            return routeSteps.find { it is RouteStep.BicycleRouteStep } != null
        }

        fun haveScooterStep(): Boolean {
            return routeSteps.find { it is RouteStep.ScooterRouteStep } != null
        }

        fun haveTaxiStep(): Boolean {
            return routeSteps.find { it is RouteStep.TaxiRouteStep } != null
        }

        // True when a non-normal weather code is set and the route contains a taxi step.
        fun isNotNormalAndContainsTaxi(): Boolean {
            // Null, empty or whitespace-only codes count as normal here, so only a real code other
            // than "normal" can make this true.
            return weatherCode.isNullOrBlank().not() && weatherCode != "normal" && routeSteps.any { it.isTaxi() }
        }

        data class AddressPointResponseItem(
            val lat: Double,
            val lon: Double
        )
    }
}
