/*
 * Describes a hall record that Gson fills from JSON and that travels between Android components as
 * a Parcelable. writeToParcel and the private Parcel constructor share one field order. Nullable
 * doubles carry a presence int, and the neighbor list is written as its size followed by each
 * item.
 */
package ru.garratra.metro_old.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Hall(
    @SerializedName("description") val description: String?,
    @SerializedName("id") val id: String,
    @SerializedName("lat") val lat: Double?,
    @SerializedName("lineId") val lineId: String?,
    @SerializedName("lon") val lon: Double?,
    @SerializedName("mapIcon") val mapIcon: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("neighbors") val neighbors: List<Neighbor>,
    @SerializedName("number") val number: String?,
    @SerializedName("shareUrl") val shareUrl: String?
) : Parcelable {
    /**
     * id is read with !!, so a null in that slot throws NullPointerException. lat and lon read a
     * double only after a non-zero marker: a marker of 0 gives null and leaves the next read to
     * the following string.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()!!,
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        parcel.readString(),
        parcel.readString(),
        // count followed by the neighbors, without per-item null markers
        List(parcel.readInt()) { Neighbor.CREATOR.createFromParcel(parcel) },
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(description)
        parcel.writeString(id)
        parcel.writeInt(if (lat == null) 0 else 1)
        if (lat != null)
            parcel.writeDouble(lat)
        parcel.writeString(lineId)
        parcel.writeInt(if (lon == null) 0 else 1)
        if (lon != null)
            parcel.writeDouble(lon)
        parcel.writeString(mapIcon)
        parcel.writeString(name)
        // The reader calls Neighbor's creator exactly this many times, so an empty list writes
        // only 0 and the next read goes to number.
        parcel.writeInt(neighbors.size)
        for (neighbor in neighbors)
            neighbor.writeToParcel(parcel, flags)
        parcel.writeString(number)
        parcel.writeString(shareUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this static CREATOR to rebuild Hall through the private Parcel constructor,
     * and newArray returns slots that start as null.
     */
    companion object CREATOR : Parcelable.Creator<Hall> {
        override fun createFromParcel(parcel: Parcel): Hall {
            return Hall(parcel)
        }

        override fun newArray(size: Int): Array<Hall?> {
            return arrayOfNulls(size)
        }
    }
}
