package ru.garratra.feature__main.ui.building_transport_route

import ru.garratra.feature__main.data.model.build_transport_route.RouteResults

class RouteTimeComparator : Comparator<RouteResults.RouteResultItem> {
    /**
     * Shortest time first. A null time sorts before any non-null time.
     */
    override fun compare(p0: RouteResults.RouteResultItem, p1: RouteResults.RouteResultItem): Int {
        return compareValues(p0.routeTime, p1.routeTime)
    }
}
