/*
 * Gson model of a carsharing debt, with a total amount and a list of debt items. Every constructor
 * parameter has a default, so Kotlin emits a no-arg constructor. Gson uses it, and JSON keys that
 * are absent keep these zero, empty-string and empty-list values.
 */
package ru.garratra.profile.carsharing.redesign.profile.data.model

import com.google.gson.annotations.SerializedName

import ru.garratra.core.price.Price

data class CarsharingDebtResponse(
    @SerializedName("amount")
    val amount: Price = Price.of("0"),
    @SerializedName("items")
    val items: List<DebtInfo> = emptyList()
) {
    data class DebtInfo(
        @SerializedName("amount")
        val amount: Price = Price.of("0"),
        @SerializedName("id")
        val id: String = "",
        @SerializedName("service")
        val service: String = "",
        @SerializedName("status")
        val status: String = ""
    )

    companion object {
        /**
         * Returns a response with a zero total and no items, matching the defaults.
         */
        fun createEmptyStruct(): CarsharingDebtResponse = CarsharingDebtResponse(
            amount = Price.of("0"),
            items = emptyList()
        )

        /**
         * Builds a fixed response that holds one pending item with id 1, while the top-level
         * amount stays zero.
         */
        fun createMockStruct(): CarsharingDebtResponse = CarsharingDebtResponse(
            amount = Price.of("0"),
            items = listOf(
                DebtInfo(
                    amount = Price.of("12345"),
                    id = "1",
                    service = "yandex",
                    status = "pending"
                )
            )
        )
    }
}
