/*
 * Gson holder for the raw debt_payment_result string, which is later compared against "success".
 */
package ru.garratra.feature__electric_station.data.serialization.api_type_adapters

import com.google.gson.annotations.SerializedName

internal data class ElectricStationDebtPayResultProxy(

    @field:SerializedName("debt_payment_result")
    val debtPaymentResult: String
)
