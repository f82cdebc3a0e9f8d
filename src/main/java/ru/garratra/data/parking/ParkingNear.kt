/*
 * Parcels a nullable list of nearby parkings, with the same list under the JSON key items for
 * Gson. writeToParcel and CREATOR must stay in step: each ParkingFull is written by its own
 * writeToParcel and read back by ParkingFull.CREATOR, in the same order.
 */
package ru.garratra.data.parking

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import ru.garratra.base.data.BaseData

// Парковки рядом
data class ParkingNear(
    @SerializedName("items")
    val items: ArrayList<ParkingFull>?
) : BaseData(), Parcelable {

    // A null list is written as a single 0 flag; otherwise 1, the size and every item
    override fun writeToParcel(dest: Parcel, flags: Int) {
        val list = items
        if (list == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(list.size)
            for (item in list) {
                item.writeToParcel(dest, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParkingNear> = object : Parcelable.Creator<ParkingNear> {
            override fun createFromParcel(source: Parcel): ParkingNear {
                // The flag read first tells a null list from an empty one. A 0 flag restores null,
                // while 1 followed by a size of 0 restores an empty list.
                val list = if (source.readInt() == 0) {
                    null
                } else {
                    val size = source.readInt()
                    // Sizing the ArrayList with the parcelled count avoids regrowth. The repeat
                    // must read exactly that many items so the parcel position ends right after
                    // this object.
                    ArrayList<ParkingFull>(size).apply {
                        repeat(size) { add(ParkingFull.CREATOR.createFromParcel(source)) }
                    }
                }
                return ParkingNear(list)
            }

            override fun newArray(size: Int): Array<ParkingNear?> {
                return arrayOfNulls(size)
            }
        }
    }

}
