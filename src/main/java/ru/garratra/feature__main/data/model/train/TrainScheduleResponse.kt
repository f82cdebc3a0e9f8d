package ru.garratra.feature__main.data.model.train

import com.google.gson.annotations.SerializedName

/**
 * Runs from one station to another. items is mutable: the schedule card puts a title row for the
 * departure station at its head.
 */
data class TrainScheduleResponse(
    @SerializedName("from") val from: Station,
    @SerializedName("to") val to: Station,
    @SerializedName("items") val items: MutableList<Item>,
) {
    data class Station(
        @SerializedName("id") val id: String,
        @SerializedName("title") val title: String,
    )

    /**
     * type is "mcd", "train", "airportExpress" or "trainMcd"; departure and arrival are times such
     * as "08:15".
     */
    data class Item(
        @SerializedName("id") val id: String = "",
        @SerializedName("stationId") val stationId: String = "",
        @SerializedName("number") val number: String = "",
        @SerializedName("title") val title: String,
        @SerializedName("type") val type: String,
        @SerializedName("departure") val departure: String = "",
        @SerializedName("arrival") val arrival: String = "",
    )
}
