/*
 * Carries a header and content text pair, filled by Gson from the matching JSON keys and passed as
 * a Parcelable. writeToParcel writes the two strings, and the Creator reads them back in the same
 * order.
 */
package ru.garratra.base.data.model.universal_scooter

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ScooterUniversalEndingRent(
    @SerializedName("header") val header: String,
    @SerializedName("content") val content: String
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(header)
        dest.writeString(content)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ScooterUniversalEndingRent> = Creator()
    }

    class Creator : Parcelable.Creator<ScooterUniversalEndingRent> {

        override fun createFromParcel(parcel: Parcel): ScooterUniversalEndingRent {
            return with(parcel) {
                // Both fields are non-null, so a null string read here throws NullPointerException
                // before the object is built.
                val header1 = readString()!!
                val content1 = readString()!!
                ScooterUniversalEndingRent(header1, content1)
            }
        }

        override fun newArray(size: Int): Array<ScooterUniversalEndingRent?> = arrayOfNulls(size)
    }
}
