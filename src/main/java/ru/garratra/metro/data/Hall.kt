/*
 * Holds one station hall, with its optional coordinates and its list of neighbors, and converts it
 * to and from an Android Parcel. writeToParcel writes the fields in a fixed order.
 * Creator.createFromParcel must read them back in exactly that order, because a Parcel stores no
 * field names. Each nullable Double is preceded by an int presence flag. Neighbors are written as
 * a count followed by each Neighbor's own parcel form, and are rebuilt through Neighbor.CREATOR.
 */
package ru.garratra.metro.data

import android.os.Parcel
import android.os.Parcelable

data class Hall(
    val description: String?,
    val id: String,
    val lat: Double?,
    val lineId: String?,
    val lon: Double?,
    val mapIcon: String?,
    val name: String?,
    val neighbors: List<Neighbor>,
    val number: String?,
    val shareUrl: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {

            writeString(description)

            writeString(id)

            // A 1 flag followed by the value marks a present coordinate, and a lone 0 marks null;
            // for example, lat 55.7 writes 1 then 55.7, while a null lat writes only 0.
            if (lat != null) {
                writeInt(1)
                writeDouble(lat)
            } else {
                writeInt(0)
            }

            writeString(lineId)

            if (lon != null) {
                writeInt(1)
                writeDouble(lon)
            } else {
                writeInt(0)
            }

            writeString(mapIcon)

            writeString(name)

            // The count goes first so the reader knows how many Neighbor records follow; an empty
            // list writes just 0.
            writeInt(neighbors.size)
            neighbors.forEach {
                it.writeToParcel(parcel, 0)
            }

            writeString(number)

            writeString(shareUrl)

        }
    }

    class Creator : Parcelable.Creator<Hall> {
        override fun createFromParcel(`in`: Parcel): Hall {
            return with(`in`) {
                // The named arguments are evaluated in source order, which matches the write
                // order; because id is non-null, the !! throws if the parcel holds null there.
                Hall(
                    description = readString(),
                    id = readString()!!,
                    lat = if (readInt() != 0) {
                        readDouble()
                    } else {
                        null
                    },
                    lineId = readString(),
                    lon = if (readInt() != 0) {
                        readDouble()
                    } else {
                        null
                    },
                    mapIcon = readString(),
                    name = readString(),
                    neighbors = readInt().let { count ->
                        ArrayList<Neighbor>(count).apply {
                            // Each call consumes one neighbor's fields from the parcel's current
                            // position, so the neighbors come back in their original order.
                            repeat(count) {
                                add(Neighbor.CREATOR.createFromParcel(`in`))
                            }
                        }
                    },
                    number = readString(),
                    shareUrl = readString()
                )
            }
        }

        override fun newArray(size: Int): Array<Hall?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Hall> = Hall.Creator()
    }
}
