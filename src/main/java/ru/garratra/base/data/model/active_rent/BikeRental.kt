/*
 * Holds the bike rental now in progress as Gson reads it from JSON, and makes it Parcelable. The
 * bike type and the nullable Int fields are written as a 0/1 presence flag, followed by the value
 * only when it is present. The private constructor reads them back in the same order, and the
 * station name, a String, is written as is.
 */
package ru.garratra.base.data.model.active_rent

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class BikeRental(
    @SerializedName("bike_id")
    val bike_id: Int,
    @SerializedName("bike_type")
    val bike_type: BikeTypes?,
    @SerializedName("cost")
    val cost: Int?,
    @SerializedName("departure_at")
    val departure_at: Int?,
    @SerializedName("departure_station_id")
    val departure_station_id: Int?,
    @SerializedName("departure_station_name")
    val departure_station_name: String?,
) : Parcelable {
    /**
     * Must mirror writeToParcel field for field. For example, a cost of 150 is read as flag 1 and
     * then 150, while a flag of 0 leaves cost null and the next read moves on to departure_at.
     */
    private constructor(`in`: Parcel) : this(
        `in`.readInt(),
        if (`in`.readInt() === 0) null else BikeTypes.valueOf(`in`.readString()!!),
        if (`in`.readInt() === 0) null else `in`.readInt(),
        if (`in`.readInt() === 0) null else `in`.readInt(),
        if (`in`.readInt() === 0) null else `in`.readInt(),
        `in`.readString()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(bike_id)
        dest.writeInt(if (bike_type === null) 0 else 1);
        bike_type?.let {
            dest.writeString(bike_type.name)
        }
        dest.writeInt(if (cost === null) 0 else 1);
        cost?.let {
            dest.writeInt(cost)
        }
        dest.writeInt(if (departure_at === null) 0 else 1);
        departure_at?.let {
            dest.writeInt(departure_at)
        }
        dest.writeInt(if (departure_station_id === null) 0 else 1);
        departure_station_id?.let {
            dest.writeInt(departure_station_id)
        }
        dest.writeString(departure_station_name)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<BikeRental> {
        override fun createFromParcel(`in`: Parcel): BikeRental {
            return BikeRental(`in`)
        }

        override fun newArray(size: Int): Array<BikeRental?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BikeRental> = Creator()
    }
}
