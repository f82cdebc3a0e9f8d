/*
 * Gson holder for the top-level total_debt object, which wraps its amount in
 * ElectricStationDebtAmountProxy.
 */
package ru.garratra.feature__electric_station.data.serialization.api_type_adapters

import com.google.gson.annotations.SerializedName

internal data class ElectricStationDebtProxy(

    @field:SerializedName("total_debt")
    val totalDebt: ElectricStationDebtAmountProxy
)
