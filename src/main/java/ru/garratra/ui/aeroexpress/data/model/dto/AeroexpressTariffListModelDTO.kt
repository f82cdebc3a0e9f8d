/*
 * Models a tariff list that Gson reads from JSON, where each item holds an id, name, description,
 * Float price, the integers maxDays and maxTickets and a seatsSelect flag.
 */
package ru.garratra.ui.aeroexpress.data.model.dto

import com.google.gson.annotations.SerializedName

data class AeroexpressTariffListModelDTO(
    @SerializedName("items")
    val items: List<Item>
) {
    companion object {
        /**
         * Returns an instance whose items list is empty, so the value is never null.
         */
        fun createEmptyStruct(): AeroexpressTariffListModelDTO {
            return AeroexpressTariffListModelDTO(items = listOf())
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
