/*
 * Lists the two menu entries offered when building a route.
 */
package ru.garratra.feature__main.data.model.search

enum class SearchBuildingRouteMenuItem {
    SetCurrentPosition, SetOnMap
}
