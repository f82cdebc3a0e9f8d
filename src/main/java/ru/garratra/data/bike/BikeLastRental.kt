/*
 * Describes one finished rental and lets Android pass it between components as a Parcelable.
 * writeToParcel writes the fields in declaration order, and CREATOR.createFromParcel reads them
 * back in that same order, so the two must change together. Each nullable Int or enum field is
 * written as a 0/1 presence marker, followed by its value only when present. Nullable strings go
 * straight through writeString.
 */
package ru.garratra.data.bike

import android.os.Parcel
import android.os.Parcelable

data class BikeLastRental(
    val id: Int,
    val bike_id: String?,
    val bike_type: BikeTypes?,
    val departure_address: String?,
    val departure_date: Int?,
    val departure_station_id: String?,
    val distance: Int?,
    val duration: Int?,
    val price: Int?,
    val return_address: String?,
    val return_date: Int?,
    val return_station_id: String?
) : Parcelable {
    /**
     * The order of writes here must match the order of reads in createFromParcel field for field,
     * or every later field is read from the wrong position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(bike_id)
        // The enum is stored by its constant name and restored with valueOf, so renaming a
        // BikeTypes constant changes both what is written and what can be read back.
        bike_type?.let {
            parcel.writeInt(1)
            parcel.writeString(it.name)
        } ?: parcel.writeInt(0)
        parcel.writeString(departure_address)
        // Example: a null date writes only 0, while 42 writes 1 and then 42. The reader takes the
        // second int only when the first one is non-zero.
        departure_date?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        parcel.writeString(departure_station_id)
        distance?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        duration?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        price?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        parcel.writeString(return_address)
        return_date?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        parcel.writeString(return_station_id)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BikeLastRental> {
        override fun createFromParcel(parcel: Parcel): BikeLastRental {
            // Each read consumes exactly what the matching write produced. A marker of 0 yields
            // null without reading a value, which keeps the later fields aligned.
            return BikeLastRental(
                parcel.readInt(),
                parcel.readString(),
                parcel.readInt().let { if (it != 0) BikeTypes.valueOf(parcel.readString()!!) else null },
                parcel.readString(),
                parcel.readInt().let { if (it != 0) parcel.readInt() else null },
                parcel.readString(),
                parcel.readInt().let { if (it != 0) parcel.readInt() else null },
                parcel.readInt().let { if (it != 0) parcel.readInt() else null },
                parcel.readInt().let { if (it != 0) parcel.readInt() else null },
                parcel.readString(),
                parcel.readInt().let { if (it != 0) parcel.readInt() else null },
                parcel.readString()
            )
        }

        /**
         * Returns an array of nulls for the framework to fill.
         */
        override fun newArray(size: Int): Array<BikeLastRental?> {
            return arrayOfNulls(size)
        }
    }
}
