/*
 * Outcome of a debt payment, decoded by a registered Gson deserializer.
 */
package ru.garratra.feature__electric_station.data.model.debt

data class ElectricStationDebtPayResult(
    val isSuccess: Boolean,
)
