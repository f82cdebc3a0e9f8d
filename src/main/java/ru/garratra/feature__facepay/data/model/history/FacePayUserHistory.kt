/*
 * Gson model for a history response, holding the list under "items".
 */
package ru.garratra.feature__facepay.data.model.history

import com.google.gson.annotations.SerializedName

data class FacePayUserHistory(
    @SerializedName("items")
    val items: List<FacePayUserHistoryItem>
)
