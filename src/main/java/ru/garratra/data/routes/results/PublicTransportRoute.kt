/*
 * Public transport route result built from an ordered list of RouteStep objects. Derived values
 * such as coordinates, crossings, walking distance and step-type flags are recomputed by scanning
 * steps on each access. The type, category and transportType strings select boolean flags,
 * localized labels and icons. The transfers field stays as constructed until initTransfers is
 * called.
 */
package ru.garratra.data.routes.results

import android.content.Context
import com.mapbox.mapboxsdk.geometry.LatLng
import ru.garratra.R
import ru.garratra.data.routes.RouteStep

class PublicTransportRoute(
        val type: String?,
        val steps: List<RouteStep>,
        val id: String,
        val footStepsCount: Int,
        var category: String?,
        var transportType: String?,
        var shareUrl: String?,
        private val cost: Cost,
        var transfers: Int,
        var weatherCode: String,
        var departAt: Long,
        val beforeArrival: Int,
        val isRegional: Boolean,
        val eco: Boolean,
        val calories: Int,
        val co2Emissions: Int,
        time: Int,
        distance: Int
) : RouteResult(time, distance) {

    override fun getCost(): Int {
        return when {
            // A non-positive price becomes the sentinel, so 0 or -5 both return 1000000 and
            // callers can compare against PRICE_NOT_FOR_SHOW.
            cost.value <= 0 -> PRICE_NOT_FOR_SHOW
            else            -> cost.value
        }
    }

    val isSnow get() = weatherCode == "snow"
    val isRain get() = weatherCode == "rain"
    /**
     * True only when a weather code is set, is not normal, and at least one step is a taxi; !none
     * is the same as any.
     */
    val isNotNormalAndContainsTaxi get() = weatherCode.isNotBlank() && weatherCode != "normal" && !steps.none { step -> step.isTaxi }

    /**
     * Any code other than snow, including blank or normal, falls back to the rain text.
     */
    fun getWeatherTypeString(ctx: Context): String = when {
            isSnow -> ctx.getString(R.string.in_snow)
            else   -> ctx.getString(R.string.in_rain)
        }

    val weatherTypeIcon
        get() = when {
            // As with the text, every non-snow code maps to the rain icon.
            isSnow -> R.drawable.ic_icon_route_snow
            else   -> R.drawable.ic_icon_route_rain
        }

    override fun getKeyCoordinates(): List<LatLng> {
        // Joins each step's decoded geometry in step order into one list.
        val coords: MutableList<LatLng> = ArrayList()
        for (step in steps) {
            coords.addAll(step.geometryFromPolyline)
        }
        return coords
    }

    fun initTransfers() {
        // Counts vehicle legs and subtracts one: bus, walk, subway gives 2 legs and 1 transfer,
        // while a single leg or none gives 0 or -1, which is clamped to 0.
        val maxValue = steps.count { it.isPublicTransport || it.isSubwayOrMcc || it.isTaxi || it.isCar || it.isCarSharing || it.isTrainMCD || it.isBikeTransport || it.isScooterTransport } - 1
        if (maxValue > 0) {
            transfers = maxValue
        } else {
            transfers = 0
        }

    }

    val crossingCount
        get() = run {
            // Starts at -1 so the first boarding is not counted; bus then subway with one
            // mid-route transfer station gives -1+1+1+1 = 2, and a route with no transit steps
            // gives -1.
            var crossections: Int = -1
            for (step in steps) {
                if (step.isPublicTransport || step.isTrain) {
                    crossections++
                } else if (step.isSubwayOrMcc) {
                    crossections++

                    // пересадки внутри подземного участка, без первой и последней станции
                    for (indexRoute in step.route!!.indices) {
                        // The first and last stations are skipped, so a transfer flag on an entry
                        // or exit station adds nothing.
                        if (indexRoute != 0 && indexRoute != step.route!!.size - 1 && step.route!![indexRoute].isTransfer)
                            crossections++
                    }

                }
            }
            crossections
        }

    val isBicycle: Boolean get() = type == "bicycle"

    val isScooterOrBicycle: Boolean get() = type == "bicycle" || type == "scooter"

    val isScooter: Boolean get() = type == "scooter"

    val isFootCategory: Boolean get() = type == "foot"

    /**
     * Car sharing is excluded through isCarSharing, which is declared further down.
     */
    val isNotFootOrBicycleOrCarSharing: Boolean get() = !isBicycle && !isFootCategory && !isScooter && !isCarSharing

    val isMultiModal: Boolean get() = category == "multimodal"

    val isMixed: Boolean get() = transportType == "mixed"

    val isSubway: Boolean get() = transportType == "subway"

    val isGroundTransport: Boolean get() = transportType == "groundTransport"

    fun haveCarSharingStep(): Boolean = steps.any { step -> step.isCarSharing }

    fun haveBikeStep(): Boolean = steps.any { step -> step.isBikeTransport }

    fun haveScooterStep(): Boolean = steps.any { step -> step.isScooterTransport }

    fun haveTaxiStep(): Boolean = steps.any { step -> step.isTaxi }

    fun getPropertiesFromStepTypes(): String {
        // Checked in a fixed priority order, so a route with both a taxi and a scooter step
        // reports scooter; the result is an empty string when none match.
        return if (steps.any { step -> step.isCarSharing })
            "carsharing"
        else if (steps.any { step -> step.isScooterTransport })
            "scooter"
        else if (steps.any { step -> step.isBikeTransport })
            "bike"
        else if (steps.any { step -> step.isTaxi })
            "taxi"
        else ""
    }

    val isCarSharing: Boolean get() = type == "carSharing"

    fun getWalkingDistance(): Int {
        // With no foot steps the result is zero. Each
        // distance is truncated to Int before summing.
        return steps
                .filter { it.isFootType }
                .map { it.distance.toInt() }
                .fold(0) { a, b -> (a + b) }
    }

    /**
     * An unknown or null category yields null instead of a label.
     */
    fun getStringCategory(context: Context): String? = when (category) {
        "optimal"      -> context.getString(R.string.route_type_optimal)
        "health"       -> context.getString(R.string.route_type_health)
        "fastest"      -> context.getString(R.string.route_type_fast)
        "comfort"      -> context.getString(R.string.route_type_comfort)
        "economical"   -> context.getString(R.string.route_type_cheap)
        else           -> null
    }

    /**
     * Comfort has no entry here, so it gets 0 like any unknown category.
     */
    fun getCategoryImage() = when (category) {
        "optimal"      -> R.drawable.ic_time_left
        "health"       -> R.drawable.ic_healthy
        "fastest"      -> R.drawable.ic_icon_fast_route
        "economical"   -> R.drawable.ic_profit
        else           -> 0
    }

    data class Cost(val value: Int)

    companion object {
        const val PRICE_NOT_FOR_SHOW: Int = 1000000
    }
}
