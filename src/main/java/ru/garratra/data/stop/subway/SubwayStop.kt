package ru.garratra.data.stop.subway

import android.os.Parcel
import android.os.Parcelable

import ru.garratra.base.data.BaseData

/**
 * @param transfers  List of transfers to others subway stops from this stop
 * @param color      color marker of this stop
 * @param current    is current position
 * @param closed     is this stop closed
 *
 */
class SubwayStop(
    val transfers: ArrayList<Transfer>?,
    var timeStop: String?,
    var color: String,
    var current: Boolean,
    var time: Int,
    var closed : Boolean
) : BaseData(), Parcelable {

    /**
     * The first int is a presence flag: 0 means null transfers; otherwise the count follows, then
     * that many Transfer records. An empty list therefore round-trips as an empty list, not null.
     * The inherited id, name and type follow the constructor fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt().takeIf { it  != 0 }?.let {
            MutableList(parcel.readInt()) { Transfer.CREATOR.createFromParcel(parcel) }.toCollection(ArrayList())
        },
        parcel.readString(),
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readInt(),
        parcel.readInt() != 0
    ) {
        id = parcel.readString() ?: ""
        name = parcel.readString()
        type = parcel.readString()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order here must match the Parcel constructor exactly; booleans are stored as 1 or 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        transfers.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(it.size)
                it.forEach { data ->
                    data.writeToParcel(dest, flags)
                }
            }
        }
        dest.writeString(timeStop)
        dest.writeString(color)
        dest.writeInt(if (current) 1 else 0)
        dest.writeInt(time)
        dest.writeInt(if (closed) 1 else 0)
        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(type)
    }

    /**
     * Compares against the id inherited from BaseData.
     */
    fun isCurrentStation(subwayId: String): Boolean {
        return this.id == subwayId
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
