/*
 * Generic result sorting target strings into data, noData and failed lists, plus typed verbose
 * details.
 */
package ru.garratra.feature__main.data.model.electric_station.ext

data class AggregationResponse<T>(
    val data: List<String>,
    val noData: List<String>,
    val failed: List<String>,
    val verbose: VerboseSection<T>
)
