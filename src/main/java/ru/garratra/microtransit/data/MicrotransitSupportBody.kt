/*
 * Holds a support request's category id, email, text, trip id and zone under same-named JSON keys;
 * each may be null.
 */
package ru.garratra.microtransit.data

import com.google.gson.annotations.SerializedName

data class MicrotransitSupportBody(
    @SerializedName("categoryId")
    val categoryId: Int?,
    @SerializedName("email")
    val email: String?,
    @SerializedName("content")
    val content: String?,
    @SerializedName("tripId")
    val tripId: String?,
    @SerializedName("zone")
    val zone: String?
)
