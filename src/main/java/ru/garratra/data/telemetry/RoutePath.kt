/*
 * Gson model of one drawn route path, with its polyline, line styling and stops, that can also
 * travel in a Parcel. writeToParcel writes four strings, the transparency as an int, then the stop
 * count and each DirectionStop in turn. createFromParcel reads the same order and rebuilds the
 * stops through DirectionStop.CREATOR, so the two methods must change together.
 */
package ru.garratra.data.telemetry

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import ru.garratra.data.stop.DirectionStop

data class RoutePath(
    @SerializedName("encodedPolyline")
    val encodedPolyline: String,
    @SerializedName("endStopName")
    val endStopName: String,
    @SerializedName("id")
    val id: String,
    @SerializedName("lineColor")
    val lineColor: String,
    @SerializedName("lineTransparent")
    val lineTransparent: Boolean,
    @SerializedName("stops")
    val stops: List<DirectionStop>
):Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(encodedPolyline)
        parcel.writeString(endStopName)
        parcel.writeString(id)
        parcel.writeString(lineColor)
        // The Boolean is stored as 1 or 0, and reading treats any nonzero value as true.
        parcel.writeInt(if (lineTransparent) 1 else 0)
        // The count comes first so the reader knows how many stops to rebuild.
        parcel.writeInt(stops.size)
        stops.forEach { it.writeToParcel(parcel, flags) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RoutePath> {
        override fun createFromParcel(parcel: Parcel): RoutePath = RoutePath(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt() != 0,
            MutableList(parcel.readInt()) { DirectionStop.CREATOR.createFromParcel(parcel) }
        )

        override fun newArray(size: Int): Array<RoutePath?> = arrayOfNulls(size)
    }
}
