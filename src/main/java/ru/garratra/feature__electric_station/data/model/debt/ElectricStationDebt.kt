/*
 * Carries the outstanding debt total, decoded by a registered Gson deserializer.
 */
package ru.garratra.feature__electric_station.data.model.debt

import ru.garratra.core.price.Price

data class ElectricStationDebt(
    val totalAmount: Price,
)
