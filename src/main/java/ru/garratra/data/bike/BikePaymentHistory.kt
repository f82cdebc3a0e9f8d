/*
 * Gson model that pairs a _meta block with a data list of payments.
 */
package ru.garratra.data.bike

import com.google.gson.annotations.SerializedName

data class BikePaymentHistory(
    @SerializedName("_meta") val meta: Meta?,
    @SerializedName("data") val items: List<BikePaymentItem>?
)
