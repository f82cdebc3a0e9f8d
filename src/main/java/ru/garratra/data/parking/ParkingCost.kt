/*
 * Holds parking price figures and a departure timestamp, and implements Parcelable so it can
 * travel between Android components. Every field is nullable, so writeToParcel writes an int flag
 * before each one: 0 for null, 1 for present, then the value only when present. CREATOR reads the
 * fields back in the same order and with the same flag scheme. Adding, removing or reordering a
 * field means changing both sides together, or later reads will take values from the wrong place.
 */
package ru.garratra.data.parking

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ParkingCost(
    @SerializedName("price") val price: Int? = 0,
    @SerializedName("fromBalance") val fromBalance: Int? = 0,
    @SerializedName("toPay") val toPay: Int? = 0,
    @SerializedName("departureDate") val departureDate: Long? = 0L
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (price == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(price)
        }
        if (fromBalance == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(fromBalance)
        }
        if (toPay == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(toPay)
        }
        if (departureDate == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(departureDate)
        }
    }

    companion object {
        @JvmField
        @Suppress("unused")
        val CREATOR: Parcelable.Creator<ParkingCost> = object : Parcelable.Creator<ParkingCost> {
            // Each argument reads its flag before its value. Kotlin evaluates arguments left to
            // right, which keeps the flag and value reads in step with the write order.
            override fun createFromParcel(source: Parcel): ParkingCost = ParkingCost(
                if (source.readInt() == 0) null else source.readInt(),
                if (source.readInt() == 0) null else source.readInt(),
                if (source.readInt() == 0) null else source.readInt(),
                if (source.readInt() == 0) null else source.readLong()
            )

            override fun newArray(size: Int): Array<ParkingCost?> = arrayOfNulls(size)
        }

    }
}
