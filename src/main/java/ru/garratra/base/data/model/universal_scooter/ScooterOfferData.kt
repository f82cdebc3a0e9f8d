/*
 * Pairs offer entries with their summary, reusing the offers key that ScooterOfferBody also uses.
 */
package ru.garratra.base.data.model.universal_scooter

import com.google.gson.annotations.SerializedName

data class ScooterOfferData(
    @SerializedName("offers") val offers: List<ScooterOfferContentData>,
    @SerializedName("summary") val summary: ScooterOfferSummaryData
)
