/*
 * Auth token and session id pair, nested under auth in ParamsTaxiStartEvent.
 */
package ru.garratra.ui.taxi.data.model

import com.google.gson.annotations.SerializedName

data class ParamsTaxi(
    @SerializedName("authToken") val authToken: String,
    @SerializedName("sessionId") val sessionId: String
)
