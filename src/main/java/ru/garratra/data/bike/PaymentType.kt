/*
 * Lists the payment kinds read from JSON, each optionally tied to a string resource for history
 * display.
 */
package ru.garratra.data.bike

import com.google.gson.annotations.SerializedName

import ru.garratra.R

/**
 * stringId is null for purchase and unknown, so callers need a fallback label for those.
 */
enum class PaymentType(val stringId: Int? = null) {
    @SerializedName("add_to_bonus")
    add_to_bonus(R.string.velobike_history_buy_bonus_plus),

    @SerializedName("paying_debt")
    paying_debt(R.string.velobike_history_buy_debt_title),

    @SerializedName("purchase")
    purchase,

    @SerializedName("write_off_by_recurent")
    write_off_by_recurent(R.string.velobike_history_buy_ride),

    @SerializedName("write_off_fines")
    write_off_fines(R.string.velobike_history_buy_fines_minus),

    @SerializedName("write_off_from_bonus")
    write_off_from_bonus(R.string.velobike_history_buy_bonus_minus),

    /**
     * Gson returns null rather than unknown for an unmatched JSON value.
     */
    @SerializedName("unknown")
    unknown
}
