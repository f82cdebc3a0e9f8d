/*
 * Carries one stop on a vehicle's route with its expected arrival time, and is Parcelable so it
 * can be placed in an Intent or Bundle. writeToParcel and Creator.createFromParcel must handle the
 * fields in the same order, with booleans stored as the ints 1 or 0.
 */
package ru.garratra.data.telemetry

import android.os.Parcel
import android.os.Parcelable

class TelemetryStop(
    val timeArrival: Int?,
    val name: String,
    val num: Int,
    val fraction: Double,
    val lat: Double,
    val lon: Double,
    val id: String,
    val current: Boolean,
    var previousNotNull: Boolean = false
) : Parcelable {
    override fun describeContents(): Int { return 0 }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.let {
            // флаг наличия значения, затем само значение
            if (timeArrival == null) {
                it.writeInt(0)
            } else {
                it.writeInt(1)
                it.writeInt(timeArrival)
            }
            it.writeString(name)
            it.writeInt(num)
            it.writeDouble(fraction)
            it.writeDouble(lat)
            it.writeDouble(lon)
            it.writeString(id)
            it.writeInt(if (current) 1 else 0)
            it.writeInt(if (previousNotNull) 1 else 0)
        }
    }

    class Creator : Parcelable.Creator<TelemetryStop> {
        /**
         * Reads the fields in the order writeToParcel wrote them. For timeArrival, a first int of
         * 0 gives null, and any other value means a second int holds the time. The !! on the two
         * strings relies on name and id being non-null when written.
         */
        override fun createFromParcel(parcel: Parcel) = TelemetryStop(
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readDouble(),
            parcel.readDouble(),
            parcel.readDouble(),
            parcel.readString()!!,
            parcel.readInt() != 0,
            parcel.readInt() != 0)

        override fun newArray(size: Int): Array<TelemetryStop?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TelemetryStop> = Creator()
    }
}
