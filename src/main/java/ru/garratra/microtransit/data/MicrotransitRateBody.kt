/*
 * Body sent to rate a trip by tripId. A null description is dropped unless Gson serializes nulls.
 */
package ru.garratra.microtransit.data

import com.google.gson.annotations.SerializedName

data class MicrotransitRateBody(
        @SerializedName("tripId")
        val tripId: String,
        @SerializedName("rating")
        val rating: Int,
        @SerializedName("description")
        val description: String?
)
