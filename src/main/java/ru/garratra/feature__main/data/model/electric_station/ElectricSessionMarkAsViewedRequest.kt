/*
 * Request body with one session id, sent as the JSON field session_id.
 */
package ru.garratra.feature__main.data.model.electric_station

import com.google.gson.annotations.SerializedName

data class ElectricSessionMarkAsViewedRequest(
    @SerializedName("session_id")
    val sessionId: String,
)
