/*
 * Describes one transfer option with Gson-mapped optional fields and hand-written Parcel
 * serialization. Every nullable Boolean or Double is preceded by an int presence flag, while
 * Strings are written directly because Parcel strings carry their own null marker. The Parcel
 * constructor reads fields in the same order writeToParcel writes them: closed, color, id, lat,
 * lon, then name, pathName, pathNumber and type.
 */
package ru.garratra.metro_old.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class SubwayTransfer(
    @SerializedName("closed") val closed: Boolean?,
    @SerializedName("color") val color: String?,
    @SerializedName("id") val id: String?,
    @SerializedName("lat") val lat: Double?,
    @SerializedName("lon") val lon: Double?,
    @SerializedName("name") val name: String?,
    @SerializedName("pathName") val pathName: String?,
    @SerializedName("pathNumber") val pathNumber: String?,
    @SerializedName("type") val type: String?,
): Parcelable {
    /**
     * Each flag read decides whether a value follows. A 0 means nothing else was written for that
     * field, so a null lat reads one int and moves on to lon.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) {
            null
        } else {
            parcel.readInt() != 0
        },
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) {
            null
        } else {
            parcel.readDouble()
        },
        if (parcel.readInt() == 0) {
            null
        } else {
            parcel.readDouble()
        },
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    /**
     * Compares only the type tag, and a null type gives false.
     */
    fun isMCC(): Boolean = type == "mcc"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (closed == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // A present closed writes flag 1 and then 1 or 0, so true becomes 1,1.
            parcel.writeInt(if (closed!!) 1 else 0)
        }

        parcel.writeString(color)
        parcel.writeString(id)

        // lat and lon are flagged separately, so one may be present without the other.
        if (lat == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(lat)
        }

        if (lon == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(lon)
        }

        parcel.writeString(name)
        parcel.writeString(pathName)
        parcel.writeString(pathNumber)
        parcel.writeString(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SubwayTransfer> {
        override fun createFromParcel(parcel: Parcel): SubwayTransfer {
            return SubwayTransfer(parcel)
        }

        override fun newArray(size: Int): Array<SubwayTransfer?> {
            return arrayOfNulls(size)
        }
    }
}
