/*
 * Gson wrapper for a JSON reply whose items array holds parking sessions.
 */
package ru.garratra.data.parking

import com.google.gson.annotations.SerializedName

data class ParkingActiveSessionResponse(
    @SerializedName("items")
    var items: ArrayList<ParkingActiveSession>?
)
