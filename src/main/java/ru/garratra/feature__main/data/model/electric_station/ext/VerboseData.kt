/*
 * Pairs a result with the target string it belongs to.
 */
package ru.garratra.feature__main.data.model.electric_station.ext

data class VerboseData<out T>(
    val target: String,
    val data: T
)
