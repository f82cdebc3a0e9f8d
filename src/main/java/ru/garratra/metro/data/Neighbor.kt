/*
 * Holds one neighboring transport entry (route, type, colour, flags and coordinates) and converts
 * it to and from a Parcel, both alone and nested inside a Hall's parcel. writeToParcel and
 * Creator.createFromParcel walk the same seventeen fields in the same order. Each nullable Boolean
 * or Double carries a leading presence int, while strings are written directly. Adding or
 * reordering a field means changing both methods together. Because Hall reads its neighbors back
 * to back, a mismatch shifts every value that follows, including the Hall fields read after the
 * list.
 */
package ru.garratra.metro.data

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
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {

            // A nullable Boolean takes two ints, presence then value: null writes 0, true writes
            // 1,1 and false writes 1,0.
            if (cityShuttle != null) {
                writeInt(1)
                writeInt(if (cityShuttle) 1 else 0)
            } else {
                writeInt(0)
            }

            writeString(color)

            if (electrobus != null) {
                writeInt(1)
                writeInt(if (electrobus) 1 else 0)
            } else {
                writeInt(0)
            }

            writeString(id)

            if (isFavorite != null) {
                writeInt(1)
                writeInt(if (isFavorite) 1 else 0)
            } else {
                writeInt(0)
            }

            // Coordinates use a presence int followed by a double, the same layout that Hall uses
            // for its own lat and lon.
            if (lat != null) {
                writeInt(1)
                writeDouble(lat)
            } else {
                writeInt(0)
            }

            if (lon != null) {
                writeInt(1)
                writeDouble(lon)
            } else {
                writeInt(0)
            }

            // Parcel.writeString records null itself, so the string fields need no separate
            // presence flag.
            writeString(mapIcon)

            writeString(mapIconSmall)

            writeString(name)

            writeString(routeName)

            writeString(routeNumber)

            writeString(shareUrl)

            writeString(subwayId)

            writeString(transportType)

            writeString(transportTypes)

            writeString(type)

        }
    }

    class Creator : Parcelable.Creator<Neighbor> {
        override fun createFromParcel(`in`: Parcel): Neighbor {
            return with(`in`) {
                Neighbor(
                    cityShuttle = if (readInt() != 0) {
                        readInt() != 0
                    } else {
                        null
                    },
                    color = readString(),
                    electrobus = if (readInt() != 0) {
                        readInt() != 0
                    } else {
                        null
                    },
                    id = readString(),
                    isFavorite = if (readInt() != 0) {
                        readInt() != 0
                    } else {
                        null
                    },
                    lat = if (readInt() != 0) {
                        readDouble()
                    } else {
                        null
                    },
                    lon = if (readInt() != 0) {
                        readDouble()
                    } else {
                        null
                    },
                    mapIcon = readString(),
                    mapIconSmall = readString(),
                    name = readString(),
                    routeName = readString(),
                    routeNumber = readString(),
                    shareUrl = readString(),
                    subwayId = readString(),
                    transportType = readString(),
                    transportTypes = readString(),
                    type = readString()
                )
            }
        }

        /**
         * Returns an array of the requested size with every slot null, for the Parcel code to
         * fill.
         */
        override fun newArray(size: Int): Array<Neighbor?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * The static CREATOR field is also what Hall calls to read each neighbor from its own
         * parcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Neighbor> = Neighbor.Creator()
    }
}
