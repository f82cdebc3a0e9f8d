/*
 * Models a payment response that Gson reads from JSON as a list of items, each carrying an id,
 * type, both station names and an integer activeTo.
 */
package ru.garratra.ui.aeroexpress.data.model.dto

import com.google.gson.annotations.SerializedName

data class AeroexpressPaymentResonseDTO(
    @SerializedName("items")
    val items: List<Item>
) {
    data class Item(
        @SerializedName("activeTo")
        val activeTo: Int,
        @SerializedName("fromStationName")
        val fromStationName: String,
        @SerializedName("id")
        val id: String,
        @SerializedName("toStationName")
        val toStationName: String,
        @SerializedName("type")
        val type: String,
    )
}
