/*
 * Pairs an ordered list of route point addresses with a route id string.
 */
package ru.garratra.feature__main.data.serialization.main_type_adapters

import ru.garratra.base.data.model.Address

internal data class SetMainBuildTransportRouteProxy(
    val routePoints: List<Address>,
    val routeId: String
)
