/*
 * Holds an organisation's details. Email, name, site and telegram may be null, and telegram is
 * null by default.
 */
package ru.garratra.data.scooters

data class ScooterOrganisationInfoResponse(
    val alias: String,
    val booking: Boolean,
    val email: String?,
    val id: String,
    val name: String?,
    val site: String?,
    val telegram: String? = null,
)
