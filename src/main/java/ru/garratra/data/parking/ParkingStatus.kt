/*
 * Parking states that Gson maps to and from the strings active and finished.
 */
package ru.garratra.data.parking

import com.google.gson.annotations.SerializedName

enum class ParkingStatus {
    @SerializedName("active")
    active,

    @SerializedName("finished")
    finished
}
