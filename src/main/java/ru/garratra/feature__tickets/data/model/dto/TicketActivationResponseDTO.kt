/*
 * Holds an activation id and has no @SerializedName, so Gson would use the property name as the
 * key.
 */
package ru.garratra.feature__tickets.data.model.dto

data class TicketActivationResponseDTO(
    val activationId: String
)
