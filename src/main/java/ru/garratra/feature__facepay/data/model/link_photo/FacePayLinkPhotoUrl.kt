/*
 * Gson maps a JSON object's url and token strings onto this pair.
 */
package ru.garratra.feature__facepay.data.model.link_photo

import com.google.gson.annotations.SerializedName

data class FacePayLinkPhotoUrl(
    @SerializedName("url")
    val url: String,

    @SerializedName("token")
    val token: String
)
