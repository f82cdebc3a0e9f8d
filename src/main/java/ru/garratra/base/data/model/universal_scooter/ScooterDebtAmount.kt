/*
 * Wraps an optional debt amount, kept as a JSON string, and makes it Parcelable; writeString
 * accepts null, so a missing debt round-trips as null.
 */
package ru.garratra.base.data.model.universal_scooter

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ScooterDebtAmount(
    @SerializedName("debt")
    val debt: String?
) : Parcelable {
    /**
     * readString returns null for a null written by writeToParcel, so no assertion is needed here.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(debt)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ScooterDebtAmount> {
        override fun createFromParcel(parcel: Parcel): ScooterDebtAmount {
            return ScooterDebtAmount(parcel)
        }

        override fun newArray(size: Int): Array<ScooterDebtAmount?> {
            return arrayOfNulls(size)
        }
    }
}
