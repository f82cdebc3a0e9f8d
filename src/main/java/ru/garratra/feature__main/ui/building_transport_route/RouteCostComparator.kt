/*
 * Orders a mixed list of route items and taxi offers by price: routes use routeCost, and taxis use
 * their average price in rubles.
 */
package ru.garratra.feature__main.ui.building_transport_route

import kotlin.comparisons.compareValues
import ru.garratra.core.price.Price
import ru.garratra.feature__main.data.model.api.TaxiResults
import ru.garratra.feature__main.data.model.build_transport_route.RouteResults

internal class RouteCostComparator<T : Any> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        // Any other type counts as zero rubles, so it sorts ahead of positive prices.
        return compareValues(
            when (a) {
                is RouteResults.RouteResultItem -> a.routeCost
                is TaxiResults -> Price.ofRubles(a.average.price)
                else -> Price.ofRubles(0)
            },
            when (b) {
                is RouteResults.RouteResultItem -> b.routeCost
                is TaxiResults -> Price.ofRubles(b.average.price)
                else -> Price.ofRubles(0)
            }
        )
    }
}
