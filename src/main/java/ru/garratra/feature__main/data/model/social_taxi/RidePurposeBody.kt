/*
 * Gson-mapped ride purpose entry, reading the JSON fields id and value.
 */
package ru.garratra.feature__main.data.model.social_taxi

import com.google.gson.annotations.SerializedName

data class RidePurposeBody(
    @SerializedName("id")
    val id: Int,
    @SerializedName("value")
    val value: String
)
