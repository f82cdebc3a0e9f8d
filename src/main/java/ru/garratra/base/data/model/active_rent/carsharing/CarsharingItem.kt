/*
 * Gson model of one carsharing car: identity, fuel, location, rent restrictions, offers, zones and
 * service branding. Only offer is a var, so the offer list can be swapped after parsing.
 */
package ru.garratra.base.data.model.active_rent.carsharing

import com.google.gson.annotations.SerializedName

/**
 * Gson sets fields reflectively without Kotlin null checks, so non-null fields such as service or
 * location can still be null when the JSON omits them.
 */
data class CarsharingItem(
    @SerializedName("id") val id: String?,
    @SerializedName("deepLink") val deepLink: String?,
    @SerializedName("fuelCapacity") val fuelCapacity: FuelCapacity,
    @SerializedName("number") val number: String?,
    @SerializedName("model") val model: String?,
    @SerializedName("location") val location: CarsharingCarLocation,
    @SerializedName("forbiddenRentReason") val forbiddenRentReason: ForbiddenRentReason?,
    @SerializedName("forbiddenRentReasonMessage") val forbiddenRentReasonMessage: String?,
    @SerializedName("offer") var offer: List<CarsharingOffer>?,
    @SerializedName("zones") val zones: CarsharingZoneData?,
    @SerializedName("service") val service: String,
    @SerializedName("serviceName") val serviceName: String,
    @SerializedName("serviceIcon") val serviceIcon: String,
    @SerializedName("supportText") val supportText: String?
)
