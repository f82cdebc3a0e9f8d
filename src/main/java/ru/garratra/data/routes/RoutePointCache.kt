/*
 * Pairs a route's start and end search results; either may be null.
 */
package ru.garratra.data.routes

import ru.garratra.data.search.SearchResult

data class RoutePointCache(
    var pointFrom: SearchResult?,
    var pointTo: SearchResult?
)
