/*
 * Holds an optional latitude and longitude from JSON and makes them Parcelable. Because either
 * Double can be null, each value goes out as a presence flag followed by the Double only when it
 * is present.
 */
package ru.garratra.base.data.model.universal_scooter

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ScooterCoordinates(
    @SerializedName("lat")
    val lat: Double?,
    @SerializedName("lon")
    val lon: Double?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        when (parcel.readInt()) {
            0 -> null
            else -> parcel.readDouble()
        },
        when (parcel.readInt()) {
            0 -> null
            else -> parcel.readDouble()
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        lat?.let {
            parcel.writeInt(1)
            parcel.writeDouble(it)
        } ?: parcel.writeInt(0)
        lon?.let {
            parcel.writeInt(1)
            parcel.writeDouble(it)
        } ?: parcel.writeInt(0)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<ScooterCoordinates> {
        override fun createFromParcel(parcel: Parcel): ScooterCoordinates {
            return ScooterCoordinates(parcel)
        }

        override fun newArray(size: Int): Array<ScooterCoordinates?> {
            return arrayOfNulls(size)
        }
    }
}
