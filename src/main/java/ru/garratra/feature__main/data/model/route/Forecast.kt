/*
 * Holds a forecast time string and a flag for whether it is online.
 */
package ru.garratra.feature__main.data.model.route

data class Forecast(
    val time: String,
    val isOnline: Boolean,
)
