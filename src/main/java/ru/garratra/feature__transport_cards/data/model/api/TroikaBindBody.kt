/*
 * Request body for binding a Troika card, serialized by Gson under the annotated keys.
 */
package ru.garratra.feature__transport_cards.data.model.api

import com.google.gson.annotations.SerializedName

import ru.garratra.feature__transport_cards.data.model.troika.bind.TroikaBindType

/**
 * Number, uid and stationsIds are nullable; only stationsIds has a default, so callers may leave
 * it out.
 */
data class TroikaBindBody(
    @SerializedName("name")
    val name: String,

    @SerializedName("cardNumber")
    val number: String?,

    @SerializedName("uid")
    val uid: String?,

    @SerializedName("type")
    val type: TroikaBindType,

    @SerializedName("stationIds")
    val stationsIds: String? = null
)
