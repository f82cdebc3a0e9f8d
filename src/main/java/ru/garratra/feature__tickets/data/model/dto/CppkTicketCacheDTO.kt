/*
 * A cached ticket summary that works both as a Room entity and as a hand-written Parcelable for
 * passing between Android components. writeToParcel and Creator.createFromParcel must list the
 * fields in the same order and with the same types. Otherwise values land in the wrong properties
 * or reads go out of step.
 */
package ru.garratra.feature__tickets.data.model.dto

import androidx.room.Entity
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

@Entity
data class CppkTicketCacheDTO(
    @SerializedName("ticketId") val ticketId: String,
    @SerializedName("activeTo") val activeTo: Long,
    @SerializedName("fromStationName") val fromStationName: String,
    @SerializedName("toStationName") val toStationName: String,
    @SerializedName("type") val type: String,
    @SerializedName("isExpired") val isExpired: Boolean = false
) : Parcelable {
    /**
     * Returns 0 because the contents hold no file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(ticketId)
        parcel.writeLong(activeTo)
        parcel.writeString(fromStationName)
        parcel.writeString(toStationName)
        parcel.writeString(type)
        // Parcel has no boolean write here, so the flag is stored as an Int: true writes 1, and
        // the reader treats any nonzero value as true.
        parcel.writeInt(if (isExpired) 1 else 0)
    }

    class Creator : Parcelable.Creator<CppkTicketCacheDTO> {
        override fun createFromParcel(parcel: Parcel): CppkTicketCacheDTO {
            return CppkTicketCacheDTO(
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                isExpired = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<out CppkTicketCacheDTO?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CppkTicketCacheDTO> = Creator()
    }
}
