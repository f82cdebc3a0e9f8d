/*
 * Request body with a required boolean status and an optional policy version that defaults to
 * null.
 */
package ru.garratra.map.card.carsharing.data.model

data class CarsharingProfileBody(
    val status: Boolean,
    val policyVersion: String? = null,
)
