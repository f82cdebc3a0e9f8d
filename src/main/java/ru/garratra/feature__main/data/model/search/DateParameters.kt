/*
 * Pairs mutable departure and arrival timestamp strings with their broken-down date-time parts.
 */
package ru.garratra.feature__main.data.model.search

data class DateParameters(
    var departureTimeStamp: String,
    var arriveTimestamp: String,
    val departureParameters: DetailParameters,
    val arriveParameters: DetailParameters
) {

    /**
     * Every part defaults to zero and isDefaultParameters defaults to false.
     */
    data class DetailParameters(
        val isDefaultParameters: Boolean = false,
        val hours: Int = 0,
        val minutes: Int = 0,
        val year: Int = 0,
        val month: Int = 0,
        val day: Int = 0
    )
}
