/*
 * Pairs an error message with a list of item errors; errors has no default, so callers must pass
 * it.
 */
package ru.garratra.data.error

data class ErrorParamsModel (
    var message: String? = null,
    var errors: List<ErrorParamsItemModel>?
)
