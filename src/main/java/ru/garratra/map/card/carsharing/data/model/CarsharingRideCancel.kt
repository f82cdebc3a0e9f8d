/*
 * Gson fills the id and the message from JSON keys of the same names, and either may come back
 * null.
 */
package ru.garratra.map.card.carsharing.data.model

import com.google.gson.annotations.SerializedName

data class CarsharingRideCancel(
    @SerializedName("id")
    val id: String?,

    @SerializedName("message")
    val message: String?,
)
