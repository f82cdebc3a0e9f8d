/*
 * Bundles route points, a modifying position and a social-taxi flag, all optional with defaults.
 */
package ru.garratra.feature__main.data.serialization.main_type_adapters

import ru.garratra.base.data.model.Address

data class RestoreRouteSearchFragmentProxy(
    val routePoints: List<Address>? = null,
    val modifyingPointPosition: Int? = null,
    val fromOrderSocialTaxi: Boolean? = false,
)
