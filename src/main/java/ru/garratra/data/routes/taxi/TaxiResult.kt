/*
 * Models a taxi quote parsed by Gson: the offered services, the average and optional minimum time
 * and price, and the router's driving path. getCarRoute combines the router fields with the
 * average price into a CarRoute tagged "taxi".
 */
package ru.garratra.data.routes.taxi

import com.google.gson.annotations.SerializedName

import ru.garratra.data.routes.RouteStep
import ru.garratra.data.routes.results.CarRoute

data class TaxiResult(
    @SerializedName("services")
    val services: List<Service>,
    @SerializedName("average")
    val average: Average,
    @SerializedName("min")
    val min: Average?,
    @SerializedName("router")
    val router: Router
) {
    // An empty result: RouteHelper stores one when the taxi request fails, to mark it finished
    constructor() : this(emptyList(), Average(0, 0), null, Router(0, 0, 0, "", null))

    /**
     * Gson matches smallIcon, which has no SerializedName, by its field name. Price and promo_code
     * may be missing.
     */
    class Service(
        @SerializedName("alias")
        val alias: String,
        @SerializedName("title")
        val title: String,
        @SerializedName("icon")
        val icon: String,
        val smallIcon: String,
        @SerializedName("price")
        val price: Int?,
        @SerializedName("promo_code")
        val promo_code: PromoCode?
    )

    data class Average(
        @SerializedName("time")
        val time: Int,
        @SerializedName("price")
        val price: Int
    )

    /**
     * Gson reads co2Emissions under its own field name because it has no annotation. Traffic may
     * be null.
     */
    data class Router(
        @SerializedName("distance")
        val distance: Int,
        @SerializedName("time")
        val time: Int,
        val co2Emissions: Int,
        @SerializedName("encoded_polyline")
        val encoded_polyline: String,
        @SerializedName("traffic")
        val traffic: List<RouteStep.Traffic>?
    )

    data class PromoCode(
        @SerializedName("title")
        val title: String,
        @SerializedName("logo")
        val logo: String
    )

    /**
     * Uses average.price as the cost and copies time, distance, emissions, polyline and traffic
     * from router. The second argument is always a new empty list, and min and services are not
     * used.
     */
    fun getCarRoute(): CarRoute {
        return CarRoute(
            "taxi",
            ArrayList(),
            CarRoute.Cost(average.price),
            router.time,
            router.distance,
            router.co2Emissions,
            router.encoded_polyline,
            router.traffic
        )
    }
}
