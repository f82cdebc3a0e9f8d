/*
 * Holds the raw calendar event fields as read from JSON, before CalendarDeserializer converts
 * them.
 */
package ru.garratra.feature__main.data.serialization.main_api_type_adapters

import com.google.gson.annotations.SerializedName

/**
 * Every property defaults to null, so any key may be absent, and lat and lon stay as text here.
 */
data class CalendarEventDataBody(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("address")
    val address: String? = null,
    @SerializedName("time")
    val time: String? = null,
    @SerializedName("lat")
    val lat: String? = null,
    @SerializedName("lon")
    val lon: String? = null,
    @SerializedName("externalId")
    val externalId: String? = null,
)
