/*
 * Request body that Gson writes as first_name, last_name and email keys, none of which may be
 * null.
 */
package ru.garratra.data.bike

import com.google.gson.annotations.SerializedName

data class BikeProfileCreateBody(
    @SerializedName("first_name") var first_name: String,
    @SerializedName("last_name") var last_name: String,
    @SerializedName("email") var email: String
)
