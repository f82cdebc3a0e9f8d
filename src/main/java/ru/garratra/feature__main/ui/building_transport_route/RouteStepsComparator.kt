package ru.garratra.feature__main.ui.building_transport_route

import ru.garratra.feature__main.data.model.build_transport_route.RouteResults

class RouteStepsComparator : Comparator<RouteResults.RouteResultItem> {
    /**
     * Fewest steps first. This counts steps, not their duration or distance.
     */
    override fun compare(p0: RouteResults.RouteResultItem, p1: RouteResults.RouteResultItem): Int {
        return compareValues(p0.routeSteps.size, p1.routeSteps.size)
    }
}
