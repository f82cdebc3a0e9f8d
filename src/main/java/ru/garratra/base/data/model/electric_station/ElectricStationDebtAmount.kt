/*
 * Gson model wrapping the total debt read from the total_debt JSON field.
 */
package ru.garratra.base.data.model.electric_station

import com.google.gson.annotations.SerializedName

data class ElectricStationDebtAmount(
    @SerializedName("total_debt")
    val totalDebt: TotalDebt
)
