/*
 * Top-level carsharing payload that groups the car item, auth state, flags and service, each under
 * its own JSON key.
 */
package ru.garratra.base.data.model.active_rent.carsharing

import com.google.gson.annotations.SerializedName

data class CarsharingData(
    @SerializedName("data") val data: CarsharingItem,
    @SerializedName("auth") val auth: AuthCarsharingData,
    @SerializedName("flags") val flags: CarsharingDataFlags,
    @SerializedName("service") val service: CarsharingService
)
