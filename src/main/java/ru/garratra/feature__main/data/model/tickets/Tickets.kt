package ru.garratra.feature__main.data.model.tickets

import com.google.gson.annotations.SerializedName

/**
 * The tickets a route can be planned with; the one whose type the user chose is marked in the list.
 */
data class Tickets(
    @SerializedName("data") val data: List<Ticket>,
) {
    data class Ticket(
        @SerializedName("id") val id: String,
        @SerializedName("name") val name: String,
        @SerializedName("type") val type: String,
        @SerializedName("description") val description: String,
        @SerializedName("image") val image: String,
    )
}
