/*
 * Pairs a stop id with an integer time and carries both through a Parcel, id first, then time.
 */
package ru.garratra.data.stop.subway

import android.os.Parcel
import android.os.Parcelable

data class TimeStop(val id: String, val time: Int) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeInt(time)
    }

    override fun describeContents(): Int {
        return 0
    }


    companion object CREATOR : Parcelable.Creator<TimeStop> {
        override fun createFromParcel(parcel: Parcel): TimeStop {
            return TimeStop(parcel)
        }

        override fun newArray(size: Int): Array<TimeStop?> {
            return arrayOfNulls(size)
        }
    }
}
