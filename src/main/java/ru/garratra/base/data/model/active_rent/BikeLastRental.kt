/*
 * Holds one finished bike rental as Gson reads it from JSON, with each property bound to the
 * snake_case key in its annotation, and lets it pass between Android components as a Parcelable.
 * writeToParcel and the private Parcel constructor form a pair: the constructor must read the
 * fields in exactly the order they are written. The nested Creator, exposed as CREATOR, calls that
 * constructor when Android rebuilds the object.
 */
package ru.garratra.base.data.model.active_rent

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class BikeLastRental(
    @SerializedName("id")
    val id: Int,
    @SerializedName("bike_id")
    val bike_id: String?,
    @SerializedName("bike_type")
    val bike_type: BikeTypes?,
    @SerializedName("departure_address")
    val departure_address: String?,
    @SerializedName("departure_date")
    val departure_date: Int?,
    @SerializedName("departure_station_id")
    val departure_station_id: String?,
    @SerializedName("distance")
    val distance: Int?,
    @SerializedName("duration")
    val duration: Int?,
    @SerializedName("price")
    val price: Int?,
    @SerializedName("return_address")
    val return_address: String?,
    @SerializedName("return_date")
    val return_date: Int?,
    @SerializedName("return_station_id")
    val return_station_id: String?,
) : Parcelable {
    /**
     * Reads in the same order writeToParcel writes. The bike type and each nullable Int come after
     * a presence flag, where 0 means null and there is no value to read. Adding, removing or
     * reordering a field here without the same change there shifts every later read.
     */
    private constructor(`in`: Parcel) : this(
        `in`.readInt(),
        `in`.readString(),
        if (`in`.readInt() === 0) null else BikeTypes.valueOf(`in`.readString()!!),
        `in`.readString(),
        if (`in`.readInt() === 0) null else `in`.readInt(),
        `in`.readString(),
        if (`in`.readInt() === 0) null else `in`.readInt(),
        if (`in`.readInt() === 0) null else `in`.readInt(),
        if (`in`.readInt() === 0) null else `in`.readInt(),
        `in`.readString(),
        if (`in`.readInt() === 0) null else `in`.readInt(),
        `in`.readString()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        // Strings go without a flag, because Parcel.writeString accepts null and readString gives
        // null back.
        dest.writeString(bike_id)
        // Example: a null bike_type writes only 0, while ELECTRIC_BIKE writes 1 and then the
        // string "ELECTRIC_BIKE", which the constructor turns back into the constant with valueOf.
        dest.writeInt(if (bike_type === null) 0 else 1);
        bike_type?.let {
            dest.writeString(bike_type.name)
        }
        dest.writeString(departure_address)
        dest.writeInt(if (departure_date === null) 0 else 1);
        departure_date?.let {
            dest.writeInt(departure_date)
        }
        dest.writeString(departure_station_id)
        dest.writeInt(if (distance === null) 0 else 1);
        distance?.let {
            dest.writeInt(distance)
        }
        dest.writeInt(if (duration === null) 0 else 1);
        duration?.let {
            dest.writeInt(duration)
        }
        dest.writeInt(if (price === null) 0 else 1);
        price?.let {
            dest.writeInt(price)
        }
        dest.writeString(return_address)
        dest.writeInt(if (return_date === null) 0 else 1);
        return_date?.let {
            dest.writeInt(return_date)
        }
        dest.writeString(return_station_id)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<BikeLastRental> {
        override fun createFromParcel(`in`: Parcel): BikeLastRental {
            return BikeLastRental(`in`)
        }

        override fun newArray(size: Int): Array<BikeLastRental?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BikeLastRental> = Creator()
    }
}
