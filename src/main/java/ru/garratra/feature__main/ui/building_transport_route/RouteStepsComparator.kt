/*
 * Orders route items and taxi offers by number of steps, counting a taxi as a single step.
 */
package ru.garratra.feature__main.ui.building_transport_route

import kotlin.comparisons.compareValues
import ru.garratra.feature__main.data.model.api.TaxiResults
import ru.garratra.feature__main.data.model.build_transport_route.RouteResults

internal class RouteStepsComparator<T : Any> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        // For example, a 3-step route against a taxi compares 3 with 1, so the taxi sorts first;
        // other types count as 0.
        return compareValues(
            when (a) {
                is RouteResults.RouteResultItem -> a.routeSteps.size
                is TaxiResults -> 1
                else -> 0
            },
            when (b) {
                is RouteResults.RouteResultItem -> b.routeSteps.size
                is TaxiResults -> 1
                else -> 0
            }
        )
    }
}
