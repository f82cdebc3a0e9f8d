/*
 * Holds JSON data mapped by Gson, each property bound to the key in its SerializedName annotation:
 * two lists of priced entries, an optional list of timed entries, a sale flag and an optional
 * announcement.
 */
package ru.garratra.ui.cppk_payment.data.model.dto

import com.google.gson.annotations.SerializedName

data class CppkInfoModelDTO(
    @SerializedName("oneWay")
    val oneWay: List<OneWay>,
    @SerializedName("roundTrip")
    val roundTrip: List<RoundTrip>,
    @SerializedName("timetable")
    val timetable: List<Timetable>?,
    @SerializedName("sale")
    val sale: Boolean = false,
    @SerializedName("announcement")
    val announcement: Announcement?

) {
    /**
     * OneWay and RoundTrip carry identical fields but stay distinct types, so one cannot be passed
     * where the other is expected.
     */
    data class OneWay(
        @SerializedName("fareId")
        val fareId: String,
        @SerializedName("farePlan")
        val farePlan: String,
        @SerializedName("price")
        val price: Float,
        @SerializedName("ticketType")
        val ticketType: String,
    )

    data class RoundTrip(
        @SerializedName("fareId")
        val fareId: String,
        @SerializedName("farePlan")
        val farePlan: String,
        @SerializedName("price")
        val price: Float,
        @SerializedName("ticketType")
        val ticketType: String,
    )

    /**
     * Because the outer timetable list is nullable, callers must handle both a missing timetable
     * and an empty one.
     */
    data class Timetable(
        @SerializedName("fromTime")
        val fromTime: Long,
        @SerializedName("deviation")
        val deviation: Long,
        @SerializedName("canceled")
        val canceled: Boolean,
    )

    /**
     * Title, header and body are each nullable, so an announcement with only some of them still
     * parses.
     */
    data class Announcement(
        @SerializedName("title")
        val title: String?,
        @SerializedName("header")
        val header: String?,
        @SerializedName("body")
        val body: String?
    )

    companion object {
        /**
         * Builds a placeholder where oneWay, roundTrip and timetable are empty lists rather than
         * null, sale is false and no announcement is set.
         */
        fun createEmptyStruct() =
            CppkInfoModelDTO(
                oneWay = emptyList(),
                roundTrip = emptyList(),
                timetable = emptyList(),
                sale = false,
                announcement = null
            )
    }
}
