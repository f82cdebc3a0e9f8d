package ru.garratra.feature__facepay.data.model.offer

import com.google.gson.annotations.SerializedName

/**
 * The face-pay offer; content is HTML.
 */
data class FacePayOffer(
    @SerializedName("content") val content: String
)
