/*
 * JSON body that sends a single tariff id under the key tariff_id.
 */
package ru.garratra.data.bike

import com.google.gson.annotations.SerializedName

data class BikePayBody (
    @SerializedName("tariff_id")
    var tariff_id : Int,
)
