/*
 * Wraps one station id string as a plain value holder.
 */
package ru.garratra.feature__main.data.serialization.main_type_adapters

internal data class ShowStationProxy(
    val stationId: String
)
