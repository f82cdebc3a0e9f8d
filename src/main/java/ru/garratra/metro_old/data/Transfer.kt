/*
 * Describes a metro transfer point, read from JSON by Gson through the SerializedName keys and
 * passed between Android components as a Parcelable. writeToParcel and createFromParcel must
 * handle the fields in the same order, or values land in the wrong fields.
 */
package ru.garratra.metro_old.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Transfer(
    @SerializedName("closed")
    val closed: Boolean,
    @SerializedName("color")
    val color: String,
    @SerializedName("id")
    val id: String,
    @SerializedName("lat")
    val lat: Double,
    @SerializedName("lon")
    val lon: Double,
    @SerializedName("name")
    val name: String,
    @SerializedName("pathName")
    val pathName: String,
    @SerializedName("pathNumber")
    val pathNumber: String,
    @SerializedName("type")
    val type: String
) : Parcelable {

    /**
     * Exact, case-sensitive match: "MCC" returns false.
     */
    fun isMCC() = type == "mcc"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            // Parcel has no Boolean slot here, so closed goes out as 1 or 0; the reader treats any
            // nonzero value as true.
            writeInt(if (closed) 1 else 0)
            writeString(color)
            writeString(id)
            writeDouble(lat)
            writeDouble(lon)
            writeString(name)
            writeString(pathName)
            writeString(pathNumber)
            writeString(type)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Transfer> {
        override fun createFromParcel(parcel: Parcel): Transfer {
            // Arguments follow the write order; any string read back as null throws
            // NullPointerException.
            return Transfer(
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        /**
         * The framework fills the returned null slots itself.
         */
        override fun newArray(size: Int): Array<Transfer?> {
            return arrayOfNulls(size)
        }
    }
}
