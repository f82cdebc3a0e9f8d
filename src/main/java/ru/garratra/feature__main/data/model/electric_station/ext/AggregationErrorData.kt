/*
 * Error details: an error string, HTTP status code and message.
 */
package ru.garratra.feature__main.data.model.electric_station.ext

data class AggregationErrorData(
    val error: String,
    val httpCode: Int,
    val message: String
)
