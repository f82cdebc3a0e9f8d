/*
 * Maps each parking category name that Gson reads from JSON to the string resources for the
 * parking card's type and payment labels and to the name of the selected map pin image. The five
 * price tiers from free to luxury share one type label and online payment.
 */
package ru.garratra.data.parking

import androidx.annotation.StringRes

import com.google.gson.annotations.SerializedName

import ru.garratra.R

enum class ParkingType(@StringRes val typeName: Int, @StringRes val paymentName: Int, val pinImageName: String) {
    @SerializedName("free")
    FREE(R.string.parking_card_type1, R.string.parking_card_payment_online, "selected-marker-image-parking-free"),
    @SerializedName("cheap")
    CHEAP(R.string.parking_card_type1, R.string.parking_card_payment_online, "selected-marker-image-parking-cheap"),
    @SerializedName("moderate")
    MODERATE(R.string.parking_card_type1, R.string.parking_card_payment_online, "selected-marker-image-parking-moderate"),
    @SerializedName("expensive")
    EXPENSIVE(R.string.parking_card_type1, R.string.parking_card_payment_online, "selected-marker-image-parking-expensive"),
    @SerializedName("luxury")
    LUXURY(R.string.parking_card_type1, R.string.parking_card_payment_online, "selected-marker-image-parking-luxury"),
    /**
     * Only this category uses the on-site payment label, and it has its own type label.
     */
    @SerializedName("commercial")
    COMMERCIAL(R.string.parking_card_type2, R.string.parking_card_payment_on_site, "selected-marker-image-parking-commercial"),
    /**
     * Uses online payment but its own third type label.
     */
    @SerializedName("intercepting")
    INTERCEPTING(R.string.parking_card_type3, R.string.parking_card_payment_online, "selected-marker-image-parking-intercepting")
}
