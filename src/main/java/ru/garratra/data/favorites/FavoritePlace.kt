/*
 * Parcelable favorite place that adds address and distance to the id, type and coordinates reached
 * through BaseData setters and getters. writeToParcel and the Parcel constructor must keep the
 * same field order: address, distance, id, type, lat, lon.
 */
package ru.garratra.data.favorites

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import ru.garratra.base.data.BaseData

data class FavoritePlace(
        @SerializedName("address")
        val address: String? = null,
        @SerializedName("distance")
        var distance: Int? = 0
) : BaseData(), Parcelable {

    /**
     * Creates a place with default address and distance, setting only its type.
     */
    constructor(t: String) : this() {
        setType(t)
    }

    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readInt()) {
        // A null id read from the parcel becomes an empty string.
        setId(parcel.readString() ?: "")
        setType(parcel.readString())
        setLat(parcel.readDouble())
        setLon(parcel.readDouble())
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(address)
        // A null distance is written as 0, so it is restored as 0, not null.
        dest.writeInt(distance ?: 0)
        dest.writeString(getId())
        dest.writeString(getType())
        dest.writeDouble(getLat())
        dest.writeDouble(getLon())
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FavoritePlace> {
        override fun createFromParcel(parcel: Parcel): FavoritePlace {
            return FavoritePlace(parcel)
        }

        override fun newArray(size: Int): Array<FavoritePlace?> {
            return arrayOfNulls(size)
        }
    }
}
