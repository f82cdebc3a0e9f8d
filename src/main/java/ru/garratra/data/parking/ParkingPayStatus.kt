/*
 * Pay statuses that Gson maps from the lowercase strings session, ticket and info.
 */
package ru.garratra.data.parking

import com.google.gson.annotations.SerializedName

enum class ParkingPayStatus {
    @SerializedName("session")
    SESSION,

    @SerializedName("ticket")
    TICKET,

    @SerializedName("info")
    INFO
}
