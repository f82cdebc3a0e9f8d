/*
 * Carries the service name and auth type for a carsharing offer request.
 */
package ru.garratra.profile.carsharing.redesign.organisations.data

import ru.garratra.base.data.model.active_rent.carsharing.AuthCarsharingType

data class CarsharingOfferRequestData(
    val service: String,
    val authType: AuthCarsharingType
)
