/*
 * Enumerates offer kinds; Gson reads and writes each constant by its serialized name rather than
 * its Kotlin name.
 */
package ru.garratra.base.data.model.api.offers

import com.google.gson.annotations.SerializedName

enum class OfferType {
    @SerializedName("vtb_troika")
    TransportCardsVtbPayment,

    @SerializedName("social_taxi")
    SocialTaxi,

    @SerializedName("aeroexpress")
    AeroexpressTicketAlias
}
