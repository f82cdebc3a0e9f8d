/*
 * Describes one stop along a route direction, filled by Gson: coordinates, an ordinal number, an
 * optional arrival time and fraction, and two flags. Default values let it be built with only some
 * fields given. Its Parcelable support is written by hand. writeToParcel writes the fields in a
 * fixed order, and CREATOR reads them back in exactly that order. Any field that is added or moved
 * must change on both sides together.
 */
package ru.garratra.data.stop

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class DirectionStop(
    @SerializedName("id")
    val id: String = "",
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("lat")
    val lat: Double = 0.0,
    @SerializedName("lon")
    val lon: Double = 0.0,
    @SerializedName("position")
    val position: String? = null,
    @SerializedName("timeArrival")
    val timeArrival: Int? = null,
    @SerializedName("num")
    val num: Int = 0,
    @SerializedName("fraction")
    val fraction: Double? = null,
    @SerializedName("current")
    val current: Boolean? = false,
    @SerializedName("previousNotNull")
    var previousNotNull: Boolean = false
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeDouble(lat)
        dest.writeDouble(lon)
        dest.writeString(position)
        // Nullable values are prefixed with a presence flag (0 = null, 1 = present)
        val timeArrival = this.timeArrival
        // For example, a timeArrival of 120 writes 1 and then 120, while null writes only 0. The
        // reader must therefore read the flag before it reads any value.
        if (timeArrival == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(timeArrival)
        }
        dest.writeInt(num)
        val fraction = this.fraction
        if (fraction == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(fraction)
        }
        // When current is present it takes two ints: the flag 1, then 1 for true or 0 for false.
        // When it is null it takes a single 0.
        val current = this.current
        if (current == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (current) 1 else 0)
        }
        // previousNotNull can't be null, so it is written as a bare 0 or 1 with no presence flag.
        dest.writeInt(if (previousNotNull) 1 else 0)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<DirectionStop> = object : Parcelable.Creator<DirectionStop> {
            override fun createFromParcel(parcel: Parcel): DirectionStop {
                // Kotlin evaluates named arguments in source order, and that order matches the
                // write order. Each presence flag is therefore read before its value. id is always
                // written from a non-null String, so the !! holds for parcels made by
                // writeToParcel.
                val stop = DirectionStop(
                    id = parcel.readString()!!,
                    name = parcel.readString(),
                    lat = parcel.readDouble(),
                    lon = parcel.readDouble(),
                    position = parcel.readString(),
                    timeArrival = if (parcel.readInt() == 0) null else parcel.readInt(),
                    num = parcel.readInt(),
                    fraction = if (parcel.readInt() == 0) null else parcel.readDouble(),
                    current = if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                    previousNotNull = parcel.readInt() != 0
                )
                return stop
            }

            override fun newArray(i: Int): Array<DirectionStop?> {
                return arrayOfNulls<DirectionStop>(i)
            }
        }
    }
}
