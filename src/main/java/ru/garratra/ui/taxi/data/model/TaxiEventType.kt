/*
 * Gson maps each JSON name to a constant, and taxiEvent holds a separate string that differs from
 * the name for get_geo and open_payment_types.
 */
package ru.garratra.ui.taxi.data.model

import com.google.gson.annotations.SerializedName

enum class TaxiEventType(val taxiEvent: String) {
    @SerializedName("get_geo")
    get_geo("geo_updated"),

    @SerializedName("close")
    close("close"),

    @SerializedName("open_payment_types")
    open_payment_types("payment_type_updated"),


    @SerializedName("get_start_params")
    get_start_params("get_start_params")
}
