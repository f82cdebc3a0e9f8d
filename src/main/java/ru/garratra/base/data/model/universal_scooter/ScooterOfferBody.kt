/*
 * Wraps a list of offer entries under the JSON key offers.
 */
package ru.garratra.base.data.model.universal_scooter

import com.google.gson.annotations.SerializedName

data class ScooterOfferBody(
    @SerializedName("offers") val offers: List<ScooterOfferContentData>
)
