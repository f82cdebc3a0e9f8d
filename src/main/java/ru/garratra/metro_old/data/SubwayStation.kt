/*
 * Holds one metro station's display data and moves it through an Android Parcel. The Parcel
 * constructor reads fields in exactly the order writeToParcel writes them, so the two must change
 * together. The nullable enum and Boolean fields are each preceded by an int presence flag.
 * CREATOR is the entry point Android uses to rebuild instances.
 */
package ru.garratra.metro_old.data

import android.os.Parcel
import android.os.Parcelable

import ru.garratra.base.core.Constants

data class SubwayStation(
    val id: String,
    val name: String? = null,
    val lineColor: String? = null,
    val lineNumber: String? = null,
    val number: String? = null,
    val lineName: String? = null,
    val closedStatus: ClosedStatus? = null,
    val haveMessage: Boolean? = null,
    val type: String? = null
): Parcelable {
    /**
     * Reads in write order, and each presence flag decides whether a value follows. id uses !!
     * because writeToParcel always writes a non-null String there.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else ClosedStatus.valueOf(parcel.readString()!!),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(lineColor)
        parcel.writeString(lineNumber)
        parcel.writeString(number)
        parcel.writeString(lineName)
        // A lone 0 means null. Otherwise 1 is followed by the constant's name, which valueOf turns
        // back, so the name must match a ClosedStatus constant.
        if (closedStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(closedStatus.name)
        }
        // A present value takes two ints, the flag 1 and then 1 or 0, so false writes 1,0. Null
        // writes a single 0.
        if (haveMessage == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (haveMessage) 1 else 0)
        }
        parcel.writeString(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SubwayStation> {
        override fun createFromParcel(parcel: Parcel): SubwayStation {
            return SubwayStation(parcel)
        }

        override fun newArray(size: Int): Array<SubwayStation?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Either the type tag mcc or the fixed line-name literal is enough to return true.
     */
    fun isMCC(): Boolean = type == "mcc" || this.lineName == "МЦК"
    /**
     * Tests membership of lineNumber in Constants.MCDNumbers. A null lineNumber is tested as null.
     */
    fun isMCD(): Boolean = this.lineNumber in Constants.MCDNumbers
}
