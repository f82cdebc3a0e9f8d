/*
 * Describes a point with optional coordinates, an address and a Long occurredAt value. Gson can
 * read it, and it can be passed between Android components as a Parcelable. writeToParcel and
 * Creator.createFromParcel must keep the same field order: lat flag and value, lon flag and value,
 * address, then occurredAt.
 */
package ru.garratra.base.data.model.universal_scooter

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ScooterPoint(
        @SerializedName("lat")
        val lat: Double?,
        @SerializedName("lon")
        val lon: Double?,
        @SerializedName("address")
        val address: String,
        @SerializedName("occurredAt")
        val occurredAt: Long
): Parcelable {

        // Nullable coordinates are written as a presence flag followed by the value
        override fun writeToParcel(parcel: Parcel, flags: Int) {
                if (lat == null) {
                        parcel.writeInt(0)
                } else {
                        parcel.writeInt(1)
                        // For example, lat = 55.7 writes 1 then 55.7, while a null lat writes only
                        // 0, so the reader must check the flag before reading a double.
                        parcel.writeDouble(lat)
                }
                if (lon == null) {
                        parcel.writeInt(0)
                } else {
                        parcel.writeInt(1)
                        parcel.writeDouble(lon)
                }
                parcel.writeString(address)
                parcel.writeLong(occurredAt)
        }

        override fun describeContents(): Int {
                return 0
        }

        class Creator : Parcelable.Creator<ScooterPoint> {
                override fun createFromParcel(parcel: Parcel): ScooterPoint {
                        // Kotlin evaluates the arguments left to right, which matches the write
                        // order. The !! is needed because readString returns a nullable String,
                        // though writeToParcel always writes a non-null address.
                        return ScooterPoint(
                                if (parcel.readInt() == 0) null else parcel.readDouble(),
                                if (parcel.readInt() == 0) null else parcel.readDouble(),
                                parcel.readString()!!,
                                parcel.readLong()
                        )
                }

                override fun newArray(size: Int): Array<ScooterPoint?> {
                        return arrayOfNulls(size)
                }
        }

        companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<ScooterPoint> = Creator()
        }
}
