/*
 * Describes a JSON array of tickets. Extending ArrayList lets Gson parse a top-level array
 * straight into this type, with one item per array element.
 */
package ru.garratra.feature__tickets.data.model.dto

import com.google.gson.annotations.SerializedName

class TicketsListDTO : ArrayList<TicketsListDTO.TicketsListDTOItem>() {
    /**
     * One ticket. Each field binds to the JSON key named in its annotation, and a missing
     * isExpired key leaves the value false.
     */
    data class TicketsListDTOItem(
        @SerializedName("activeTo")
        val activeTo: Long,
        @SerializedName("fromStationName")
        val fromStationName: String,
        @SerializedName("id")
        val id: String,
        @SerializedName("toStationName")
        val toStationName: String,
        @SerializedName("type")
        val type: String,
        @SerializedName("isExpired")
        val isExpired: Boolean = false
    )
}
