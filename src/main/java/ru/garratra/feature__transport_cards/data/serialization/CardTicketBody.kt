/*
 * Gson mapping of one ticket's JSON fields, which renames ticketName and validDateTimeUtc to name
 * and enabledTill.
 */
package ru.garratra.feature__transport_cards.data.serialization

import android.net.Uri

import com.google.gson.annotations.SerializedName

import java.time.LocalDateTime

/**
 * Name and icon are declared non-null, while the other four fields are nullable.
 */
internal data class CardTicketBody(
    @SerializedName("ticketName")
    val name: String,
    @SerializedName("icon")
    val icon: Uri,
    @SerializedName("validDateTimeUtc")
    val enabledTill: LocalDateTime?,
    @SerializedName("remainTripCount")
    val remainTripCount: Int?,
    @SerializedName("remainDayCount")
    val remainDayCount: Int?,
    @SerializedName("ticketType")
    val ticketType: String?
)
