/*
 * Raw Gson shape of a journey session, which JourneySessionDeserializer maps field by field into
 * JourneySession.
 */
package ru.garratra.feature__main.data.serialization.main_api_type_adapters

import com.google.gson.annotations.SerializedName

internal data class JourneySessionBody(
    @SerializedName("id")
    val id: String,
    @SerializedName("state")
    val state: String,
    @SerializedName("notifications")
    val notifications: NotificationItem,
    @SerializedName("time")
    val time: Int,
    @SerializedName("departAt")
    val departAt: Long,
    @SerializedName("irrelevant")
    val irrelevant: Boolean,
) {

    data class NotificationItem(
        @SerializedName("stopExitReminder")
        val stopExitReminder: Boolean,
    )
}
