/*
 * Holds one subway stop's display state and moves it through an Android Parcel. The Parcel
 * constructor reads fields in exactly the order writeToParcel writes them, and the CREATOR
 * companion is what Android calls to rebuild an instance. The transfer list goes first, as a
 * presence flag, then a count, then each Transfer's fields written inline.
 */
package ru.garratra.data.stop.detail

import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList

data class SubwayStop(
    val transfers: ArrayList<Transfer>?,
    var timeStop: String?,
    var color: String?,
    var current: Boolean,
    var time: Int,
    var closed: Boolean,
    val id: String,
    val name: String
) : Parcelable {
    constructor(parcel: Parcel) : this(
        transfers = parcel.let {
            // A leading 0 means the list was null. An empty list is written as 1 then 0, so it
            // comes back empty rather than null.
            if (it.readInt() == 0) {
                null
            } else {
                val length = it.readInt()
                ArrayList<Transfer>(length).apply {
                    repeat(length) {
                        // Each Transfer is read straight from the same parcel with no class
                        // header, so this must match the direct item.writeToParcel call in
                        // writeToParcel.
                        add(Transfer.CREATOR.createFromParcel(parcel))
                    }
                }
            }
        },
        timeStop = parcel.readString(),
        color = parcel.readString(),
        current = parcel.readInt() != 0,
        time = parcel.readInt(),
        closed = parcel.readInt() != 0,
        id = parcel.readString()!!,
        name = parcel.readString()!!
    )

    /**
     * The write order must mirror the Parcel constructor field for field. Moving or dropping one
     * write shifts every value read after it.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            transfers?.let {
                writeInt(1)
                writeInt(it.size)
                it.forEach { item -> item.writeToParcel(parcel, flags) }
            } ?: writeInt(0)

            writeString(timeStop)
            writeString(color)
            // Booleans travel as ints, and the reader treats any nonzero value as true.
            writeInt(if (current) 1 else 0)
            writeInt(time)
            writeInt(if (closed) 1 else 0)
            writeString(id)
            writeString(name)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SubwayStop> {
        override fun createFromParcel(parcel: Parcel): SubwayStop {
            return SubwayStop(parcel)
        }

        override fun newArray(size: Int): Array<SubwayStop?> {
            return arrayOfNulls(size)
        }
    }
}
