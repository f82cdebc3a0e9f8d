/*
 * Plain holder for a chosen address and its submission context: address and name must be passed,
 * the rest default to null or false.
 */
package ru.garratra.feature__main.data.serialization.main_type_adapters

import ru.garratra.base.data.model.Address

data class SubmitProxy(
    val address: Address,
    val name: String?,
    val routePoints: List<Address>? = null,
    val modifyingPointPosition: Int? = null,
    val fromOrderSocialTaxi: Boolean? = false,
    val fromCalendarEvent: Boolean = false
)
