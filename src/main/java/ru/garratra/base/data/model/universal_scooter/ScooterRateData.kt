/*
 * Gson-mapped model of a rate response: a list of rates, each with a title and name/value pairs,
 * plus organisation details and header/body messages. The nested classes mirror the JSON nesting,
 * and SerializedName fixes the wire names so that renaming a Kotlin property leaves the JSON keys
 * unchanged.
 */
package ru.garratra.base.data.model.universal_scooter

import com.google.gson.annotations.SerializedName

data class ScooterRateData(
        @SerializedName("rates")
        val rates: List<Rate>,
        @SerializedName("organisation")
        val organisation: Organisation,
        @SerializedName("messages")
        val messages: List<Message>
) {
    data class Rate(
            @SerializedName("id")
            val id: String,
            @SerializedName("title")
            val title: String,
            @SerializedName("values")
            val values: List<RateValue>
    ) {
        data class RateValue(
                @SerializedName("name")
                val name: String,
                @SerializedName("value")
                val value: String
        )
    }

    data class Organisation(
            @SerializedName("insurance")
            val insurance: Insurance?
    ) {
        /**
         * Reached only through a nullable field, so callers must handle a response without
         * insurance; moreDetailsLink may be null as well.
         */
        data class Insurance(
                @SerializedName("price")
                val price: Int,
                @SerializedName("summary")
                val summary: String,
                @SerializedName("moreDetailsLink")
                val moreDetailsLink: String?
        )
    }

    data class Message(
            @SerializedName("header")
            val header: String,
            @SerializedName("body")
            val body: String
    )
}
