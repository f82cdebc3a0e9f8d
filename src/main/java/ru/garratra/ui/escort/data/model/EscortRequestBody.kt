/*
 * Request body for sendEscortRequest. Gson writes each field under its SerializedName key, and
 * every field is a non-null String, including dateTime, so the caller must format the date itself.
 */
package ru.garratra.ui.escort.data.model

import com.google.gson.annotations.SerializedName

data class EscortRequestBody (
    @SerializedName("addInformation")
    val addInformation: String,
    @SerializedName("arrivalStationId")
    val arrivalStationId: String,
    @SerializedName("dateTime")
    val dateTime: String,
    @SerializedName("departureStationId")
    val departureStationId: String,
    @SerializedName("fio")
    val fio: String,
    @SerializedName("phone")
    val phone: String,
    @SerializedName("venue")
    val venue: String
)
