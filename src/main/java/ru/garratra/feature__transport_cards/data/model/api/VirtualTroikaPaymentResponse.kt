/*
 * Pairs a session id with an authorizeUrl read as an Android Uri, which may be null.
 */
package ru.garratra.feature__transport_cards.data.model.api

import android.net.Uri

import com.google.gson.annotations.SerializedName

data class VirtualTroikaPaymentResponse(
    @SerializedName("sessionId")
    val sessionId: String,
    @SerializedName("authorizeUrl")
    val url: Uri?
)
