/*
 * Holds a taxi quote whose fields Gson maps from JSON keys, and converts it to and from a taxi
 * step of a built transport route. Router.toTaxiRouteStep turns the router part into a step.
 * fromTaxiRouteStep rebuilds a one-service quote from a step, so only time, distance and polyline
 * carry through both directions.
 */
package ru.garratra.feature__main.data.model.api

import android.net.Uri
import com.google.gson.annotations.SerializedName
import java.time.LocalDateTime
import kotlin.math.roundToInt
import kotlinx.collections.immutable.persistentListOf
import ru.garratra.core.map.Polyline
import ru.garratra.core.time.Seconds
import ru.garratra.feature__main.data.model.build_transport_route.RouteResults
import ru.garratra.feature__main.data.serialization.main_api_type_adapters.RouteResultsBody

/**
 * services lists per-operator offers, while average and min summarize them; min may be null.
 */
data class TaxiResults(
    @SerializedName("services") val services: List<Service>,
    @SerializedName("average") val average: Average,
    @SerializedName("min") val min: Average?,
    @SerializedName("router") val router: Router,
) {
    /**
     * smallIcon has no SerializedName, so its JSON key depends on the Gson field naming in use.
     */
    class Service(
        @SerializedName("alias") val alias: String,
        @SerializedName("title") val title: String,
        @SerializedName("icon") val icon: String,
        val smallIcon: String,
        @SerializedName("price") val price: Int?,
        @SerializedName("promo_code") val promo_code: PromoCode?,
    )

    data class PromoCode(
        @SerializedName("title") val title: String,
        @SerializedName("logo") val logo: String,
    )

    data class Average(
        @SerializedName("time") val time: Seconds,
        @SerializedName("price") val price: Int,
    )

    /**
     * co2Emissions likewise has no annotation; traffic is nullable.
     */
    data class Router(
        @SerializedName("distance") val distance: Int,
        @SerializedName("footDistance") val footDistance: Int,
        @SerializedName("time") val time: Seconds,
        val co2Emissions: Float,
        @SerializedName("encoded_polyline") val encoded_polyline: String,
        @SerializedName("traffic") val traffic: List<Traffic>?,
    ) {

        data class Traffic(
            val from: Float,
            val to: Float,
            val color: String,
        )

        /**
         * Arrival time comes from the clock at call time: a time of 600 seconds gives an arrival
         * ten minutes after now. The operator gets an empty title, alias and icons, and the other
         * positional arguments are fixed constants, so Router has no price or operator data to
         * pass on.
         */
        fun toTaxiRouteStep() = RouteResults.RouteResultItem.RouteStep.TaxiRouteStep(
            LocalDateTime.now().plusSeconds(time.value.toLong()),
            time,
            distance,
            "taxi",
            null,
            null,
            false,
            RouteResultsBody.RouteResultItem.RouteStep.TaxiOperator(
                title = "",
                alias = "",
                icon = Uri.EMPTY,
                smallIcon = Uri.EMPTY
            ),
            null,
            0,
            "",
            "",
            null,
            null,
            null,
            null,
            Polyline.of(encoded_polyline)
        )
    }

    companion object {
        /**
         * A price of 149.6 rounds to 150. A null price leaves the service price null but sets the
         * average and min prices to 0. Average and min are identical, foot distance is 0, traffic
         * is empty, and a missing polyline becomes an empty string.
         */
        fun fromTaxiRouteStep(step: RouteResults.RouteResultItem.RouteStep.TaxiRouteStep, co2Emissions: Float = 0f) =
            TaxiResults(
                services = persistentListOf(Service(
                    alias = step.operator.alias,
                    title = step.operator.title,
                    icon = step.operator.icon.toString(),
                    smallIcon = step.operator.smallIcon.toString(),
                    price = step.price?.roundToInt(),
                    promo_code = null
                )),
                average = Average(
                    time = step.timeInSecond,
                    price = step.price?.roundToInt() ?: 0
                ),
                min = Average(
                    time = step.timeInSecond,
                    price = step.price?.roundToInt() ?: 0
                ),
                router = Router(
                    distance = step.distance,
                    footDistance = 0,
                    time = step.timeInSecond,
                    co2Emissions = co2Emissions,
                    encoded_polyline = step.encodedPolyline?.value?.toString() ?: "",
                    traffic = emptyList()
                )
            )
    }
}
