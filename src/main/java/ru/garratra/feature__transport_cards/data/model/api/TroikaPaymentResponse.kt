/*
 * Response to a payment request: a required session id plus two optional Uri values, with
 * authorizeUrl read into mainUrl.
 */
package ru.garratra.feature__transport_cards.data.model.api

import android.net.Uri

import com.google.gson.annotations.SerializedName

data class TroikaPaymentResponse(
    @SerializedName("sessionId")
    val sessionId: String,

    @SerializedName("authorizeUrl")
    val mainUrl: Uri?,

    @SerializedName("callbackUrl")
    val callbackUrl: Uri?,
)
