/*
 * Gson model of a receipt link and its amount; either may be absent.
 */
package ru.garratra.base.data.model.active_rent.carsharing

import com.google.gson.annotations.SerializedName
import ru.garratra.core.price.Price

data class CarsharingReceipt(
    @SerializedName("url")
    val url: String?,
    @SerializedName("amount")
    val amount: Price?
)
