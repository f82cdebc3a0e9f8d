/*
 * Carries four JSON-mapped flags for which scooter actions a company allows and makes them
 * Parcelable. Each Boolean is stored as an Int, 1 for true and 0 for false, in the order booking,
 * bookingCancel, rent, promoCodeActivation.
 */
package ru.garratra.base.data.model.universal_scooter

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ScooterCompanyFeatures(
    @SerializedName("booking")
    val booking: Boolean,
    @SerializedName("bookingCancel")
    val bookingCancel: Boolean,
    @SerializedName("rent")
    val rent: Boolean,
    @SerializedName("promoCodeActivation")
    val promoCodeActivation: Boolean
) : Parcelable {
    /**
     * Reads the flags in the same order they are written; any nonzero Int counts as true, so 1
     * becomes true and 0 becomes false.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (booking) 1 else 0)
        parcel.writeInt(if (bookingCancel) 1 else 0)
        parcel.writeInt(if (rent) 1 else 0)
        parcel.writeInt(if (promoCodeActivation) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ScooterCompanyFeatures> {
        override fun createFromParcel(parcel: Parcel): ScooterCompanyFeatures {
            return ScooterCompanyFeatures(parcel)
        }

        override fun newArray(size: Int): Array<ScooterCompanyFeatures?> {
            return arrayOfNulls(size)
        }
    }
}
