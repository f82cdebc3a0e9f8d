/*
 * Carries a transfer whose fields may all be null, and moves it through an Android Parcel.
 * Nullable primitives (closed, lat, lon) are written as an int presence flag, followed by the
 * value only when it is present. Strings rely on writeString, which can carry null by itself. The
 * Parcel constructor consumes values in the same sequence that writeToParcel produces them.
 */
package ru.garratra.data.stop.detail

import android.os.Parcel
import android.os.Parcelable

data class SubwayTransfer(
    val closed: Boolean?,
    val color: String?,
    val id: String?,
    val lat: Double?,
    val lon: Double?,
    val name: String?,
    val pathName: String?,
    val pathNumber: String?,
    val type: String?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        closed = parcel.let {
            // Example: closed = false writes 1 then 0, and closed = null writes just 0. The second
            // int is therefore read only after a nonzero flag.
            if (it.readInt() == 0) null else it.readInt() != 0
        },
        color = parcel.readString(),
        id = parcel.readString(),
        lat = parcel.let {
            // When the flag is 0 no double follows, so skipping readDouble here keeps lon and
            // every later field aligned.
            if (it.readInt() == 0) null else it.readDouble()
        },
        lon = parcel.let {
            if (it.readInt() == 0) null else it.readDouble()
        },
        name = parcel.readString(),
        pathName = parcel.readString(),
        pathNumber = parcel.readString(),
        type = parcel.readString()
    )

    /**
     * True only for an exact, case-sensitive "mcc". A null type gives false.
     */
    fun isMCC() = type == "mcc"

    override fun writeToParcel(parcel: Parcel, flags: Int) {

        parcel.apply {
            closed?.let {
                writeInt(1)
                writeInt(if (it) 1 else 0)
            } ?: writeInt(0)

            writeString(color)
            writeString(id)

            // Writes 1 and the double when lat is present, or a single 0 when it is absent,
            // matching the reader above.
            lat?.let {
                writeInt(1)
                writeDouble(it)
            } ?: writeInt(0)

            lon?.let {
                writeInt(1)
                writeDouble(it)
            } ?: writeInt(0)

            writeString(name)
            writeString(pathName)
            writeString(pathNumber)
            writeString(type)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SubwayTransfer> {
        override fun createFromParcel(parcel: Parcel): SubwayTransfer {
            return SubwayTransfer(parcel)
        }

        override fun newArray(size: Int): Array<SubwayTransfer?> {
            return arrayOfNulls(size)
        }
    }
}
