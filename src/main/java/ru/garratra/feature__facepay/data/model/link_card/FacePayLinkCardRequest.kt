/*
 * Wraps one device under the JSON key "device" for Gson serialization.
 */
package ru.garratra.feature__facepay.data.model.link_card

import com.google.gson.annotations.SerializedName

data class FacePayLinkCardRequest(
    @SerializedName("device")
    val device: FacePayLinkCardDevice
)
