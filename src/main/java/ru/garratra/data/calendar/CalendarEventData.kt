package ru.garratra.data.calendar

import com.google.gson.annotations.SerializedName

/**
 * The user's next calendar event as the server returns it after calendar/sync; the same shape is
 * sent back (address and coordinates) when the user corrects the event's place.
 */
data class CalendarEventData(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("time")
    val time: String? = null,
    @SerializedName("address")
    val address: String? = null,
    @SerializedName("lat")
    val lat: String? = null,
    @SerializedName("lon")
    val lon: String? = null,
    @SerializedName("external_id")
    val externalId: String? = null,
)
