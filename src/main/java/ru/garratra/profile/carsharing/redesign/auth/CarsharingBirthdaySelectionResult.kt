/*
 * Outcome of birthday selection, with an optional error response attached.
 */
package ru.garratra.profile.carsharing.redesign.auth

import ru.garratra.core_data.api.ErrorResponse

data class CarsharingBirthdaySelectionResult(
        val isSuccess: Boolean,
        val errorResponse: ErrorResponse? = null
)
