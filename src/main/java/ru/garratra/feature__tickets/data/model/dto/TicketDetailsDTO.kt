/*
 * Holds the ticket-details response that Gson fills from JSON, with each @SerializedName key
 * mapped onto one constructor property. The nested Status and StationInfo classes implement
 * Parcelable by hand, so they can travel through an Android Parcel on their own. The top-level
 * class and Timetable are not Parcelable, so they cannot be put into a Parcel directly.
 */
package ru.garratra.feature__tickets.data.model.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Nullable properties are the ones this model allows to be absent or null in the response; every
 * other property is declared non-null.
 */
data class TicketDetailsDTO(
    @SerializedName("id") val id: String,
    @SerializedName("activatedAt") val activatedAt: Long?,
    @SerializedName("activeTo") val activeTo: Long,
    @SerializedName("blankPdfLink") val blankPdfLink: String?,
    @SerializedName("confirmedAt") val confirmedAt: Long,
    @SerializedName("farePlan") val farePlan: String,
    @SerializedName("fromStationName") val fromStationName: String,
    @SerializedName("provider") val provider: String,
    @SerializedName("receiptLink") val receiptLink: String?,
    @SerializedName("status") val status: Status,
    @SerializedName("ticketBody") val ticketBody: String,
    @SerializedName("ticketNumber") val ticketNumber: String,
    @SerializedName("ticketType") val ticketType: String,
    @SerializedName("timetable") val timetable: List<Timetable>,
    @SerializedName("toStationName") val toStationName: String,
    @SerializedName("type") val type: String,
    @SerializedName("barcodeLink") val barcodeLink: String?,
    @SerializedName("fromStationInfo") val fromStationInfo: StationInfo,
    @SerializedName("toStationInfo") val toStationInfo: StationInfo?,
    @SerializedName("activationAvailable") val activationAvailable: Boolean?,
    @SerializedName("activationUnavailableMessage") val activationUnavailableMessage: String?
) {
    data class Status(
        @SerializedName("alias") val alias: String,
        @SerializedName("label") val label: String
    ) : Parcelable {
        /**
         * Writes alias first, then label; createFromParcel reads them back in that same order, and
         * swapping either side would silently exchange the two values.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(alias)
            parcel.writeString(label)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<Status> {
            /**
             * The `!!` throws if the parcel yields a null string, but writeToParcel only writes
             * the two non-null properties, so a round trip succeeds.
             */
            override fun createFromParcel(parcel: Parcel): Status = Status(
                alias = parcel.readString()!!,
                label = parcel.readString()!!
            )

            override fun newArray(size: Int): Array<Status?> = arrayOfNulls(size)
        }
    }

    /**
     * Holds one timetable entry with Long fromTime and deviation values; unlike its siblings it
     * has no Parcel support.
     */
    data class Timetable(
        @SerializedName("fromTime") val fromTime: Long,
        @SerializedName("deviation") val deviation: Long,
        @SerializedName("canceled") val canceled: Boolean
    )

    data class StationInfo(
        @SerializedName("id") val id: String,
        @SerializedName("name") val name: String,
        @SerializedName("lat") val lat: Double,
        @SerializedName("lon") val lon: Double
    ) : Parcelable {
        /**
         * Writes id, name, lat and lon in that order; createFromParcel must read them in exactly
         * this order, and both coordinates stay as doubles.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeString(name)
            parcel.writeDouble(lat)
            parcel.writeDouble(lon)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<StationInfo> {
            override fun createFromParcel(parcel: Parcel): StationInfo = StationInfo(
                id = parcel.readString()!!,
                name = parcel.readString()!!,
                lat = parcel.readDouble(),
                lon = parcel.readDouble()
            )

            override fun newArray(size: Int): Array<StationInfo?> = arrayOfNulls(size)
        }
    }
}
