/*
 * Holds one name and value text pair of a rate, filled by Gson and passed as a Parcelable. Its two
 * strings are written and read back in the same order.
 */
package ru.garratra.base.data.model.universal_scooter

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ScooterUniversalRateValue(
    @SerializedName("name") val name: String, @SerializedName(
        "value"
    ) val value: String
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(value)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ScooterUniversalRateValue> = Creator()
    }

    class Creator : Parcelable.Creator<ScooterUniversalRateValue> {

        override fun createFromParcel(parcel: Parcel): ScooterUniversalRateValue {
            return with(parcel) {
                // The read order matches writeToParcel, name first. A null at either position
                // throws NullPointerException from the double-bang.
                val name = readString()!!
                val value = readString()!!
                ScooterUniversalRateValue(name, value)
            }
        }

        override fun newArray(size: Int): Array<ScooterUniversalRateValue?> = arrayOfNulls(size)
    }
}
