/*
 * Carries the user location, policy version, service and optional external token for carsharing
 * token authorisation.
 */
package ru.garratra.profile.carsharing.redesign.organisations.data

data class CarsharingTokenAuthRequestData(
    val userLocation: String,
    val policyVersion: String,
    val service: String,
    val carsharingExternalToken: String?
)
