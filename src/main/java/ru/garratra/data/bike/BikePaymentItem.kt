/*
 * Gson model of one payment entry; every field is nullable, so a key missing from the JSON becomes
 * null.
 */
package ru.garratra.data.bike

import com.google.gson.annotations.SerializedName

data class BikePaymentItem(
    @SerializedName("order_id") val order_id: Int?,
    @SerializedName("type") val type: PaymentType?,
    @SerializedName("price") val price: String?,
    @SerializedName("card_number") val card_number: String?,
    @SerializedName("contract_name") val contract_name: String?,
    @SerializedName("status") val status: PaymentStatus?,
    @SerializedName("updated_at") val updated_at: Long?,
    @SerializedName("created_at") val created_at: Long?
)
