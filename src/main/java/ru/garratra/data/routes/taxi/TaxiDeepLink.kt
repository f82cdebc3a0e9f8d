/*
 * Holds the one link string that Gson reads from a JSON object.
 */
package ru.garratra.data.routes.taxi

import com.google.gson.annotations.SerializedName

data class TaxiDeepLink(
    @SerializedName("link")
    val link: String
)
