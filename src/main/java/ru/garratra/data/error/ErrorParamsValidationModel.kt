/*
 * Carries validation details for an error entry, here only the count of attempts left.
 */
package ru.garratra.data.error

data class ErrorParamsValidationModel (
    var attempts_left: Int? = null
)
