/*
 * Holds a required policyVersion string and an optional birthday that defaults to null when
 * omitted.
 */
package ru.garratra.map.card.carsharing.data.model

data class CarsharingAuthBody(
    val policyVersion: String,
    val birthday: String? = null
)
