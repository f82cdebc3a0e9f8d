/*
 * Vehicle record mapped by Gson from JSON; of its four fields, only model is declared nullable.
 */
package ru.garratra.microtransit.data

import com.google.gson.annotations.SerializedName


data class Vehicle(
    @SerializedName("location")
    val location: Location,
    @SerializedName("plate")
    val plate: String,
    @SerializedName("vfhId")
    val vfhId: String,
    @SerializedName("model")
    val model: String?
)
