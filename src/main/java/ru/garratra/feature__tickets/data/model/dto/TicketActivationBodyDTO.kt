/*
 * Holds a ticket activation record for Gson, with a Long timestamp, QR body text and success flag.
 */
package ru.garratra.feature__tickets.data.model.dto

import com.google.gson.annotations.SerializedName

data class TicketActivationBodyDTO(
    @SerializedName("activatedAt")
    val activatedAt: Long,
    @SerializedName("qrBody")
    val qrBody: String,
    @SerializedName("success")
    val success: Boolean
)
