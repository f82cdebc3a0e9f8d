/*
 * Describes a rental in progress and makes it Parcelable. Here bike_id is a non-null Int written
 * without a marker. Nullable Int and enum values use the same presence-marker scheme as
 * BikeLastRental. createFromParcel must read in exactly the order writeToParcel writes.
 */
package ru.garratra.data.bike

import android.os.Parcel
import android.os.Parcelable

data class BikeRental(
    val bike_id: Int,
    val bike_type: BikeTypes?,
    val cost: Int?,
    val departure_at: Int?,
    val departure_station_id: Int?,
    val departure_station_name: String?
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(bike_id)
        // The type is written by its constant name. Reading calls valueOf, which throws if the
        // stored name matches no BikeTypes constant.
        bike_type?.let {
            parcel.writeInt(1)
            parcel.writeString(it.name)
        } ?: parcel.writeInt(0)
        cost?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        departure_at?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        departure_station_id?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        parcel.writeString(departure_station_name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BikeRental> {
        /**
         * Reads bike_id, then the type, cost, departure_at and station id each behind its own
         * marker, and finally the name string.
         */
        override fun createFromParcel(parcel: Parcel): BikeRental {
            return BikeRental(
                parcel.readInt(),
                parcel.readInt().let { if (it != 0) BikeTypes.valueOf(parcel.readString()!!) else null },
                parcel.readInt().let { if (it != 0) parcel.readInt() else null },
                parcel.readInt().let { if (it != 0) parcel.readInt() else null },
                parcel.readInt().let { if (it != 0) parcel.readInt() else null },
                parcel.readString()
            )
        }

        /**
         * Returns an array of nulls for the framework to fill.
         */
        override fun newArray(size: Int): Array<BikeRental?> {
            return arrayOfNulls(size)
        }
    }
}
