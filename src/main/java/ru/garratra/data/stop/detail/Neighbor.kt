/*
 * Makes a nearby-stop record, a bag of nullable route and map fields, passable through Android
 * Parcels. writeToParcel flattens the fields in constructor order, and the nested Creator rebuilds
 * them by reading in that same order. Both methods must therefore change together whenever a field
 * is added, removed or moved.
 */
package ru.garratra.data.stop.detail

import android.os.Parcel
import android.os.Parcelable

data class Neighbor(
        val cityShuttle: Boolean?,
        val color: String?,
        val electrobus: Boolean?,
        val id: String?,
        val isFavorite: Boolean?,
        val lat: Double?,
        val lon: Double?,
        val mapIcon: String?,
        val mapIconSmall: String?,
        val name: String?,
        val routeName: String?,
        val routeNumber: String?,
        val shareUrl: String?,
        val subwayId: String?,
        val transportType: String?,
        val transportTypes: String?,
        val type: String?
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Nullable Booleans are written as a presence flag followed by the value as an int: null
        // writes just 0, false writes 1 then 0, and true writes 1 then 1.
        cityShuttle.let {
            if (it == null)
                dest.writeInt(0)
            else {
                dest.writeInt(1); dest.writeInt(if (it) 1 else 0)
            }
        }
        dest.writeString(color)
        electrobus.let {
            if (it == null)
                dest.writeInt(0)
            else {
                dest.writeInt(1); dest.writeInt(if (it) 1 else 0)
            }
        }
        dest.writeString(id)
        isFavorite.let {
            if (it == null)
                dest.writeInt(0)
            else {
                dest.writeInt(1); dest.writeInt(if (it) 1 else 0)
            }
        }
        // Nullable doubles use the same presence flag, then the raw double only when a value is
        // there.
        lat.let {
            if (it == null)
                dest.writeInt(0)
            else {
                dest.writeInt(1); dest.writeDouble(it)
            }
        }
        lon.let {
            if (it == null)
                dest.writeInt(0)
            else {
                dest.writeInt(1); dest.writeDouble(it)
            }
        }
        // Strings go out directly because writeString accepts null and readString gives it back as
        // null.
        dest.writeString(mapIcon)
        dest.writeString(mapIconSmall)
        dest.writeString(name)
        dest.writeString(routeName)
        dest.writeString(routeNumber)
        dest.writeString(shareUrl)
        dest.writeString(subwayId)
        dest.writeString(transportType)
        dest.writeString(transportTypes)
        dest.writeString(type)
    }

    class Creator : Parcelable.Creator<Neighbor> {
        override fun createFromParcel(parcel: Parcel): Neighbor {
            // Each flag read decides whether the next value exists; reading a value after a 0
            // flag, or skipping one after a 1, would shift every later field onto the wrong bytes.
            return Neighbor(parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
                    parcel.readString(),
                    parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
                    parcel.readString(),
                    parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
                    parcel.readInt().let { if (it == 0) null else parcel.readDouble() },
                    parcel.readInt().let { if (it == 0) null else parcel.readDouble() },
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString())
        }

        /**
         * Returns an array of nulls for the framework to fill.
         */
        override fun newArray(size: Int) = arrayOfNulls<Neighbor?>(size)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, the form Android looks up when unparcelling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Neighbor> = Creator()
    }
}
