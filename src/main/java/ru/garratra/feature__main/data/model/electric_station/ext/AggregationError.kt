/*
 * Pairs a target string with the error details reported for it.
 */
package ru.garratra.feature__main.data.model.electric_station.ext

data class AggregationError(
    val target: String,
    val data: AggregationErrorData
)
