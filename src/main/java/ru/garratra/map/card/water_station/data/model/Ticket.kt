/*
 * Gson model holding a ticket URL, which may be null.
 */
package ru.garratra.map.card.water_station.data.model

import com.google.gson.annotations.SerializedName

data class Ticket(
    @SerializedName("url") val url: String?
)
