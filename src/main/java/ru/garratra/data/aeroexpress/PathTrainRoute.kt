/*
 * Holds an arrival and departure string pair, filled by Gson from the JSON fields of the same
 * names, and passed between Android components as a Parcelable.
 */
package ru.garratra.data.aeroexpress

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import ru.garratra.base.data.BaseData

data class PathTrainRoute(
    @SerializedName("arrival")
    var arrival: String?,

    @SerializedName("departure")
    var departure: String?
)  : BaseData(), Parcelable {

    /**
     * The write order here must match the read order in createFromParcel: arrival first, then
     * departure.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(arrival)
        dest.writeString(departure)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PathTrainRoute> {
        override fun createFromParcel(parcel: Parcel): PathTrainRoute {
            return PathTrainRoute(
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<PathTrainRoute?> {
            return arrayOfNulls(size)
        }
    }
}
