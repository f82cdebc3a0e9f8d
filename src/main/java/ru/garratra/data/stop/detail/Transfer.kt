/*
 * Carries a transfer with every field non-null, written flat with no presence flags. SubwayStop
 * embeds these directly in its own parcel by calling writeToParcel and CREATOR.createFromParcel.
 * The byte layout therefore has to stay in step with both this class's constructor and
 * SubwayStop's list encoding.
 */
package ru.garratra.data.stop.detail

import android.os.Parcel
import android.os.Parcelable

data class Transfer(
    val closed: Boolean,
    val color: String,
    val id: String,
    val lat: Double,
    val lon: Double,
    val name: String,
    val pathName: String,
    val pathNumber: String,
    val type: String
) : Parcelable {
    /**
     * Values are read in the same order writeToParcel emits them: the closed int, two strings, lat
     * and lon doubles, then four strings.
     */
    constructor(parcel: Parcel) : this(
        closed = parcel.readInt() != 0,
        color = parcel.readString()!!,
        id = parcel.readString()!!,
        lat = parcel.readDouble(),
        lon = parcel.readDouble(),
        name = parcel.readString()!!,
        pathName = parcel.readString()!!,
        pathNumber = parcel.readString()!!,
        type = parcel.readString()!!
    )

    /**
     * Exact, case-sensitive match on type. isMCD below works the same way.
     */
    fun isMCC() = type == "mcc"

    fun isMCD() = type == "mcd"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // closed is stored as 1 or 0, and the constructor treats any nonzero value as true.
        parcel.writeInt(if (closed) 1 else 0)
        parcel.writeString(color)
        parcel.writeString(id)
        parcel.writeDouble(lat)
        parcel.writeDouble(lon)
        parcel.writeString(name)
        parcel.writeString(pathName)
        parcel.writeString(pathNumber)
        parcel.writeString(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Transfer> {
        override fun createFromParcel(parcel: Parcel): Transfer {
            return Transfer(parcel)
        }

        override fun newArray(size: Int): Array<Transfer?> {
            return arrayOfNulls(size)
        }
    }
}
