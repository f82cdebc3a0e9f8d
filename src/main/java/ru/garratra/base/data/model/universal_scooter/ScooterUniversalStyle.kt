/*
 * Holds seven optional color strings, filled from JSON by their serialized names, and copies them
 * through a Parcel. writeToParcel and createFromParcel pass the fields in one fixed order.
 * Changing either order without the other shifts every value into the wrong property, with no
 * error raised.
 */
package ru.garratra.base.data.model.universal_scooter

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ScooterUniversalStyle(
    @SerializedName("delimiterColor") val delimiterColor: String?,
    @SerializedName("sessionColor") val sessionColor: String?,
    @SerializedName("rentHeaderColor") val rentHeaderColor: String?,
    @SerializedName("sessionTextColor") val sessionTextColor: String?,
    @SerializedName("headerColor") val headerColor: String?,
    @SerializedName("profileColor") val profileColor: String?,
    @SerializedName("bookingColor") val bookingColor: String?,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeString accepts null and readString returns it back, so these fields need no
        // presence flags, unlike the nullable objects in ScooterUniversalRent.
        parcel.writeString(delimiterColor)
        parcel.writeString(sessionColor)
        parcel.writeString(rentHeaderColor)
        parcel.writeString(sessionTextColor)
        parcel.writeString(headerColor)
        parcel.writeString(profileColor)
        parcel.writeString(bookingColor)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ScooterUniversalStyle> {
            override fun createFromParcel(parcel: Parcel): ScooterUniversalStyle {
                // Positional reads must match the write order: delimiter, session, rentHeader,
                // sessionText, header, profile, then booking.
                return ScooterUniversalStyle(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                )
            }

            override fun newArray(size: Int): Array<ScooterUniversalStyle?> {
                return arrayOfNulls(size)
            }
        }
    }
}
