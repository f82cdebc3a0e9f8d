/*
 * Holds one error entry: a message plus optional validation parameters.
 */
package ru.garratra.data.error

data class ErrorParamsItemModel (
    var message: String? = null,
    var params: ErrorParamsValidationModel? = null
)
