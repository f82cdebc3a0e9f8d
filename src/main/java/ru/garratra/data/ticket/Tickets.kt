/*
 * Gson wrapper for a JSON object whose "data" key holds the list of tickets.
 */
package ru.garratra.data.ticket

import com.google.gson.annotations.SerializedName

data class Tickets (
    @SerializedName("data") var data: List<Ticket>
)
