/*
 * Describes a rate: an id, a title, a list of named values and a total value. It is parcelled as
 * two strings, then a count followed by each value, then the total. The Creator reads the same
 * sequence back, using the count to know how many values to read.
 */
package ru.garratra.base.data.model.universal_scooter

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ScooterUniversalRate(
    @SerializedName("id") val id: String,
    @SerializedName("title") val title: String,
    @SerializedName("values") val values: List<ScooterUniversalRateValue>,
    @SerializedName("total") val total: ScooterUniversalRateValue
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(id)
            writeString(title)
            // The count prefix tells the reader where the list ends. For example, two values write
            // 2 followed by each value's name and value strings, while an empty list writes only
            // 0.
            writeInt(values.size)
            for (v in values) {
                v.writeToParcel(this, flags)
            }
            total.writeToParcel(this, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ScooterUniversalRate> = Creator()
    }

    class Creator : Parcelable.Creator<ScooterUniversalRate> {

        override fun createFromParcel(parcel: Parcel): ScooterUniversalRate {
            return with(parcel) {
                val id = readString()!!
                val title = readString()!!
                val size = readInt()
                // The capacity is preset to the count, so adding the values never makes the list
                // grow.
                val values = ArrayList<ScooterUniversalRateValue>(size)
                // With a count of 0 the loop runs zero times and values stays empty.
                for (i in 0 until size) {
                    values.add(ScooterUniversalRateValue.CREATOR.createFromParcel(this))
                }
                // The total comes after the list because writeToParcel wrote it last.
                val total = ScooterUniversalRateValue.CREATOR.createFromParcel(this)
                ScooterUniversalRate(id, title, values, total)
            }
        }

        override fun newArray(size: Int): Array<ScooterUniversalRate?> = arrayOfNulls(size)
    }
}
