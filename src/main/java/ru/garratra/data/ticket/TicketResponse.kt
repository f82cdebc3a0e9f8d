/*
 * Gson wrapper for one ticket and its createDate; either stays null when its key is absent.
 */
package ru.garratra.data.ticket

import com.google.gson.annotations.SerializedName

data class TicketResponse (
    @SerializedName("ticket") val ticket: Ticket? = null,
    @SerializedName("createDate") val createDate: String? = null
)
