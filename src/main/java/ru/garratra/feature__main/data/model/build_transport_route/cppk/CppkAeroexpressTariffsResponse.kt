/*
 * Gson model of a JSON tariff list whose top-level object holds an items array, each entry's
 * fields bound to JSON keys through SerializedName annotations.
 */
package ru.garratra.feature__main.data.model.build_transport_route.cppk

import com.google.gson.annotations.SerializedName

data class CppkAeroexpressTariffsResponse(
    @SerializedName("items")
    val items: List<Item>
) {
    companion object {
        /**
         * Builds a response whose items list is empty, a valid value to use when no tariffs were
         * parsed.
         */
        fun createEmptyStruct(): CppkAeroexpressTariffsResponse {
            return CppkAeroexpressTariffsResponse(items = emptyList())
        }
    }

    data class Item(
        @SerializedName("description")
        val description: String,
        @SerializedName("id")
        val id: String,
        @SerializedName("maxDays")
        val maxDays: Int,
        @SerializedName("maxTickets")
        val maxTickets: Int,
        @SerializedName("name")
        val name: String,
        @SerializedName("price")
        val price: Float,
        @SerializedName("seatsSelect")
        val seatsSelect: Boolean
    )
}
