/*
 * Response holding a payment URL, which stays null when the JSON omits it.
 */
package ru.garratra.data.bike

import com.google.gson.annotations.SerializedName

data class BikePayResponse (
    @SerializedName("payment_url")
    var payment_url : String?
)
