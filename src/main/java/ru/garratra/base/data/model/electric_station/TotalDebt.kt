/*
 * Holds a debt total as an integer amount paired with a currency string.
 */
package ru.garratra.base.data.model.electric_station

data class TotalDebt(
    val amount: Int,
    val currency: String,
)
