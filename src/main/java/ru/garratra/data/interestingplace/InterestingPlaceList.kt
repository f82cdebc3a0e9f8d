/*
 * Wraps a list of InterestingPlace so the whole list travels in one Parcel, written as a count
 * followed by each element's fields.
 */
package ru.garratra.data.interestingplace

import android.os.Parcel
import android.os.Parcelable

data class InterestingPlaceList(
    val list: ArrayList<InterestingPlace>
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count comes first so the reader knows how many elements follow; an empty list writes
        // only 0.
        parcel.writeInt(list.size)
        list.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<InterestingPlaceList> {
        override fun createFromParcel(parcel: Parcel): InterestingPlaceList {
            val size = parcel.readInt()
            // Presized to the count to avoid regrowth.
            val list = ArrayList<InterestingPlace>(size)
            for (i in 0 until size) {
                // Each element is read by InterestingPlace's own creator, matching the order its
                // writeToParcel used.
                list.add(InterestingPlace.CREATOR.createFromParcel(parcel))
            }
            return InterestingPlaceList(list)
        }

        override fun newArray(size: Int): Array<InterestingPlaceList?> {
            return arrayOfNulls(size)
        }
    }

}
