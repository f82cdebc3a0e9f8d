/*
 * Orders route items and taxi offers by travel time, using routeTime for routes and the average
 * time of a taxi offer.
 */
package ru.garratra.feature__main.ui.building_transport_route

import kotlin.comparisons.compareValues
import ru.garratra.core.time.Seconds
import ru.garratra.feature__main.data.model.api.TaxiResults
import ru.garratra.feature__main.data.model.build_transport_route.RouteResults

internal class RouteTimeComparator<T : Any> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        // Other types count as zero seconds; for example, a 1200 s route against a 900 s taxi puts
        // the taxi first.
        return compareValues(
            when (a) {
                is RouteResults.RouteResultItem -> a.routeTime
                is TaxiResults -> a.average.time
                else -> Seconds.of(0)
            },
            when (b) {
                is RouteResults.RouteResultItem -> b.routeTime
                is TaxiResults -> b.average.time
                else -> Seconds.of(0)
            }
        )
    }
}
