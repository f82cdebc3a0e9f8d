/*
 * Describes one device as six strings that Gson maps to JSON keys of the same names, and it is
 * nested inside the card-linking request.
 */
package ru.garratra.feature__facepay.data.model.link_card

import com.google.gson.annotations.SerializedName

data class FacePayLinkCardDevice(
    @SerializedName("id")
    val id: String,
    @SerializedName("type")
    val type: String,
    @SerializedName("displayName")
    val displayName: String,
    @SerializedName("os")
    val os: String,
    @SerializedName("osVer")
    val osVer: String,
    @SerializedName("model")
    val model: String
)
