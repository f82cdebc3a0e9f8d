/*
 * Carries one stop of a route, with Gson field names and a Parcel round trip whose read and write
 * sequences mirror each other. The transfers list is written as a presence flag, then its size,
 * then each Transfer through its own writeToParcel. On reading, Transfer.CREATOR is called that
 * same number of times, so both sides must agree on each record's layout.
 */
package ru.garratra.metro_old.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class SubwayStop(
    @SerializedName("transfers") val transfers: ArrayList<Transfer>?,
    @SerializedName("timeStop") var timeStop: String?,
    @SerializedName("color") var color: String?,
    @SerializedName("current") var current: Boolean,
    @SerializedName("time") var time: Int,
    @SerializedName("closed") var closed: Boolean,
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String
): Parcelable {
    /**
     * Reading must consume exactly what writeToParcel produced, or every later field shifts. id
     * and name use !! since they are non-null and always written.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) {
            null
        } else {
            // Presizes the list to the stored count. A count of 2, for example, reads two Transfer
            // records before timeStop.
            val transfersSize = parcel.readInt()
            val transfers = ArrayList<Transfer>(transfersSize)

            for (i in 0 until transfersSize) {
                transfers.add(Transfer.CREATOR.createFromParcel(parcel))
            }

            transfers
        },
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readInt(),
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readString()!!
    ) {
    }

    /**
     * Booleans are stored as ints 1 or 0. Null transfers write only the 0 flag, which keeps an
     * empty list (flag 1, size 0) distinct from null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (transfers == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(transfers.size)

            for (i in 0 until transfers.size) {
                transfers[i].writeToParcel(parcel, flags)
            }
        }

        parcel.writeString(timeStop)
        parcel.writeString(color)
        parcel.writeInt(if (current) 1 else 0)
        parcel.writeInt(time)
        parcel.writeInt(if (closed) 1 else 0)
        parcel.writeString(id)
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SubwayStop> {
        override fun createFromParcel(parcel: Parcel): SubwayStop {
            return SubwayStop(parcel)
        }

        override fun newArray(size: Int): Array<SubwayStop?> {
            return arrayOfNulls(size)
        }
    }
}
