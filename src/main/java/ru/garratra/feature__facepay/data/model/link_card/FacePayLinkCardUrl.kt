/*
 * Holds a sessionId string and a url string, both mapped by Gson from JSON.
 */
package ru.garratra.feature__facepay.data.model.link_card

import com.google.gson.annotations.SerializedName

data class FacePayLinkCardUrl(
    @SerializedName("sessionId")
    val sessionId: String,
    @SerializedName("url")
    val url: String
)
