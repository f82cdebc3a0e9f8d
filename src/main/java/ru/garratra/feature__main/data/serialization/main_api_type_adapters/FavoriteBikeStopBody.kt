/*
 * Models the JSON of a favourite bike stop as Gson reads it, before FavoriteBikeStopDeserializer
 * maps it to the domain model.
 */
package ru.garratra.feature__main.data.serialization.main_api_type_adapters

import com.google.gson.annotations.SerializedName

import ru.garratra.base.data.model.BikeStopId

/**
 * availableBikes and freeSlots become availableBikesCount and availableSlotsCount in the domain
 * model.
 */
internal data class FavoriteBikeStopBody(
    @SerializedName("id") val id: BikeStopId,
    @SerializedName("number") val number: String,
    @SerializedName("address") val address: String,
    @SerializedName("availableBikes") val availableBikes: Int,
    @SerializedName("freeSlots") val freeSlots: Int,
    @SerializedName("lat") val lat: Double,
    @SerializedName("lon") val lon: Double,
)
