/*
 * Car number formats that Gson maps from the lowercase JSON strings.
 */
package ru.garratra.data.parking

import com.google.gson.annotations.SerializedName

enum class ParkingCarNumberFormat {
    @SerializedName("local")
    LOCAL,

    @SerializedName("foreign")
    FOREIGN
}
