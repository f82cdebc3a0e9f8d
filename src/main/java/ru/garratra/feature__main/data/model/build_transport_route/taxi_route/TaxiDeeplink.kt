/*
 * Gson-mapped wrapper for a single string read from the JSON key link.
 */
package ru.garratra.feature__main.data.model.build_transport_route.taxi_route

import com.google.gson.annotations.SerializedName

data class TaxiDeeplink(
    @SerializedName("link")
    val link: String
)
