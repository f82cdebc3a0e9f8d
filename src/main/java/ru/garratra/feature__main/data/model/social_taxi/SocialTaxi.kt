/*
 * Gson model of a social taxi ride: identifier, status, source and destination with map points,
 * times, car details and optional stops, where destination location, car number and stops may be
 * null.
 */
package ru.garratra.feature__main.data.model.social_taxi

import com.google.gson.annotations.SerializedName
import ru.garratra.feature__tickets.data.model.social_taxi.Point
import ru.garratra.feature__tickets.data.model.social_taxi.Status
import ru.garratra.feature__tickets.data.model.social_taxi.TaxiStop

/**
 * Defaults here apply only to Kotlin constructor calls; because not every parameter has one, Gson
 * fills fields directly, so absent JSON keys yield null or zero even in non-null fields.
 */
data class SocialTaxi(
    @SerializedName("id")
    val id: String,
    @SerializedName("number")
    val number: Int = 0,
    @SerializedName("status")
    val status: Status,
    @SerializedName("sourceTime")
    val sourceTime: Int? = 0,
    @SerializedName("finishTime")
    val finishTime: Int? = 0,
    @SerializedName("source")
    val source: String,
    @SerializedName("sourceLocation")
    val sourceLocation: Point,
    @SerializedName("destination")
    val destination: String,
    @SerializedName("destinationLocation")
    val destinationLocation: Point?,
    @SerializedName("carMark")
    val carMark: String,
    @SerializedName("carModel")
    val carModel: String,
    @SerializedName("carColor")
    val carColor: String,
    @SerializedName("carNumber")
    val carNumber: String?,
    @SerializedName("stops")
    val stops: List<TaxiStop>? = null
)
