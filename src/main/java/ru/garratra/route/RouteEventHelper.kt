/*
 * Turns route sort choices into analytics events and holds shared string keys for route-building
 * and route-failure events. The sort parameter is an index from 0 to 2, with -1 meaning no choice.
 */
package ru.garratra.route

import ru.garratra.utils.Analytics

/**
 *  analytics logic wrapper
 */

class RouteEventHelper {

    /**
     *
     * 0 — Отсортировать по скорости
     * 1 — Отсортировать по количеству пересадок
     * 2 — Отсортировать по экономии (эко)
     */

    fun eventRoutesByParameter(parameter: Int) {
        // Only 0, 1 and 2 report an event; -1 returns early and any other value falls through
        // silently.
        when (parameter) {
            -1 -> return
            0 -> Analytics.reportEvent("filtr_optimal_quick_selected")
            1 -> Analytics.reportEvent("filtr_optimal_min_transfers_selected")
            2 -> Analytics.reportEvent("filtr_optimal_cheap_selected")
        }

    }

    /**
     * Keys naming how a route was started and why it failed; this class never reports them itself.
     */
    companion object {
        const val ROUTE_BY_FAVORITE = "route_by_favourite"
        const val ROUTE_BY_TAPPING = "route_by_tapping"
        const val ROUTE_BY_TAPPING_FROM = "route_by_tapping_from"
        const val ROUTE_BY_TAPPING_TO = "route_by_tapping_to"
        const val TAXI_ROUTE = "taxi_route"
        const val ROUTE_BY_OBJECT = "route_by_object"
        const val ROUTE_BY_SEARCH = "route_by_search"
        const val ROUTE_BY_AB = "route_by_ab"
        const val ROUTE_BY_AB_SEARCH = "route_by_ab_search"
        const val ROUTE_FAIL = "route_fail"
        /**
         * Failure keys come as a general one plus server, taxi and public-transport variants.
         */
        const val ROUTE_FAIL_SERVER =
            "route_fail_server"
        const val ROUTE_FAIL_TAXI =
            "route_fail_taxi"
        const val ROUTE_FAIL_PUBLIC =
            "route_fail_public"

    }
}
