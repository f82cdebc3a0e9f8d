/*
 * Models a timetable parsed by Gson from a top-level JSON array, because the class itself extends
 * ArrayList.
 */
package ru.garratra.ui.aeroexpress.data.model.dto

import com.google.gson.annotations.SerializedName

class AeroexpressTimetableDTO : ArrayList<AeroexpressTimetableDTO.AeroexpressTimetableDTOItem>() {

    companion object {
        /**
         * Each call returns a new empty list.
         */
        fun createEmptyStruct(): AeroexpressTimetableDTO {
            return AeroexpressTimetableDTO()
        }
    }

    data class AeroexpressTimetableDTOItem(
        @SerializedName("fromTime")
        val fromTime: Long,
        @SerializedName("toTime")
        val toTime: Long
    )

}
