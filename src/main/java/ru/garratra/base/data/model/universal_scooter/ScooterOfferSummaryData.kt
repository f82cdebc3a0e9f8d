/*
 * Summary text for offers, with offer and privacy URLs that are both nullable and mapped from
 * matching JSON keys.
 */
package ru.garratra.base.data.model.universal_scooter

import com.google.gson.annotations.SerializedName

data class ScooterOfferSummaryData(
    @SerializedName("content") val content: String,
    @SerializedName("offerUrl") val offerUrl: String?,
    @SerializedName("privacyUrl") val privacyUrl: String?
)
