package ru.garratra.feature__main.ui.building_transport_route

import ru.garratra.feature__main.data.model.build_transport_route.RouteResults

class RouteCostComparator : Comparator<RouteResults.RouteResultItem> {
    /**
     * Cheapest first. A null cost sorts before any non-null cost.
     */
    override fun compare(p0: RouteResults.RouteResultItem, p1: RouteResults.RouteResultItem): Int {
        return compareValues(p0.routeCost, p1.routeCost)
    }
}
