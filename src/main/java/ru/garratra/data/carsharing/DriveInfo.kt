/*
 * Gson-mapped carsharing drive response: a success flag defaulting to false, an optional deep
 * link, and optional prices in which parking and riding each carry an integer min and max range.
 */
package ru.garratra.data.carsharing

import com.google.gson.annotations.SerializedName

data class DriveInfo(
        @SerializedName("success")
        val success: Boolean = false,
        @SerializedName("deepLink")
        val deepLink: String?,
        @SerializedName("prices")
        val prices: DrivePrices?) {

    data class DrivePrices(
            @SerializedName("parking")
            val parking: DrivePrice,
            @SerializedName("riding")
            val riding: DrivePrice) {

        data class DrivePrice(
                @SerializedName("min")
                val min: Int,
                @SerializedName("max")
                val max: Int)
    }
}
