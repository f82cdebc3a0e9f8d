/*
 * Holds a scooter's charge as JSON-mapped strings (a percent and two icon values) and lets Android
 * pass it between components as a Parcelable. writeToParcel writes the three strings in
 * declaration order, and the Parcel constructor reads them back in that same order, so the two
 * must change together.
 */
package ru.garratra.base.data.model.universal_scooter

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ScooterCharge(
    @SerializedName("percent")
    val percent: String,
    @SerializedName("colorIcon")
    val colorIcon: String,
    @SerializedName("whiteIcon")
    val whiteIcon: String?
) : Parcelable {
    /**
     * The first two reads assert non-null, so a parcel holding null in either slot throws here,
     * while whiteIcon may come back null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(percent)
        parcel.writeString(colorIcon)
        parcel.writeString(whiteIcon)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ScooterCharge> {
        override fun createFromParcel(parcel: Parcel): ScooterCharge {
            return ScooterCharge(parcel)
        }

        override fun newArray(size: Int): Array<ScooterCharge?> {
            return arrayOfNulls(size)
        }
    }
}
