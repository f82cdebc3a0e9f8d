/*
 * JSON body that sends one card id under the key card_id.
 */
package ru.garratra.data.bike

import com.google.gson.annotations.SerializedName

data class BikeDebtBody (
    @SerializedName("card_id")
    var card_id : String
)
