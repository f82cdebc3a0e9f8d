/*
 * Carries a single confirmation request id, which may be null.
 */
package ru.garratra.map.card.carsharing.data.model

data class CarsharingRideCancelConfirmBody(
    val confirmationRequestId: String?,
)
