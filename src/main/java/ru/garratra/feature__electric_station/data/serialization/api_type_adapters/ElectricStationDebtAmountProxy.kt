/*
 * Gson holder for a nested JSON object whose amount key is parsed into a Price.
 */
package ru.garratra.feature__electric_station.data.serialization.api_type_adapters

import com.google.gson.annotations.SerializedName

import ru.garratra.core.price.Price

internal data class ElectricStationDebtAmountProxy(

    @field:SerializedName("amount")
    val amount: Price
)
