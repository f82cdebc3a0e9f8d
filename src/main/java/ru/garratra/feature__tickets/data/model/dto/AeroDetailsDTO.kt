/*
 * Describes the details of one ticket as Gson reads them from JSON. The top-level fields hold the
 * route, price, tariff, dates and type, where the dates are kept as raw strings. The nested types
 * give shape to the "timetable" array and the "status" object. Each JSON key is pinned by
 * @SerializedName, so Kotlin properties can be renamed without changing the wire format.
 */
package ru.garratra.feature__tickets.data.model.dto

import com.google.gson.annotations.SerializedName

data class AeroDetailsDTO(
    @SerializedName("activeTo")
    val activeTo: String,
    @SerializedName("code")
    val code: String,
    @SerializedName("fromStationName")
    val fromStationName: String,
    @SerializedName("id")
    val id: String,
    @SerializedName("price")
    val price: Int,
    @SerializedName("tariff")
    val tariff: String,
    @SerializedName("toStationName")
    val toStationName: String,
    @SerializedName("tripDate")
    val tripDate: String,
    @SerializedName("type")
    val type: String,
    @SerializedName("payTime")
    val payTime: String,
    @SerializedName("timetable")
    val timetable: AeroTimetableDTO,
    @SerializedName("status")
    val status: Status
) {
    /**
     * Subclassing ArrayList with a concrete element type lets Gson see the item type, so the JSON
     * array becomes a list of items without a TypeToken.
     */
    class AeroTimetableDTO : java.util.ArrayList<AeroTimetableDTO.AeroTimetableDTOItem>() {
        /**
         * Every parameter has a default, so Kotlin emits a no-argument constructor and a missing
         * fromTime or toTime reads as 0.
         */
        data class AeroTimetableDTOItem(
            @SerializedName("fromTime")
            val fromTime: Long = 0,
            @SerializedName("toTime")
            val toTime: Long = 0
        )
    }

    data class Status(
        @SerializedName("alias")
        val alias: String,
        @SerializedName("label")
        val label: String
    )
}
