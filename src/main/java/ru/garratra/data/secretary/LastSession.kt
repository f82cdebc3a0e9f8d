/*
 * Carries the result of a last session (score, text, totalScore and four integers in
 * LastSessionData) as a Parcelable. LastSession writes its three fields, then has LastSessionData
 * append its four ints inline. The Parcel constructors read them back in the same sequence, so
 * field order in writer and reader must match.
 */
package ru.garratra.data.secretary

import android.os.Parcel
import android.os.Parcelable

data class LastSession(
    var score: Int,
    var text: String,
    var totalScore: Int,
    var data: LastSessionData
) : Parcelable {

    data class LastSessionData(
        var walk: Int,
        var subway: Int,
        var transport: Int,
        var aeroexpress: Int
    ) : Parcelable {
        /**
         * Reads walk, subway, transport and aeroexpress in write order. All four are ints, so
         * reordering would not fail but would move values between fields.
         */
        constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(walk)
            parcel.writeInt(subway)
            parcel.writeInt(transport)
            parcel.writeInt(aeroexpress)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<LastSessionData> {
            override fun createFromParcel(parcel: Parcel): LastSessionData {
                return LastSessionData(parcel)
            }

            override fun newArray(size: Int): Array<LastSessionData?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * The read order int, string, int, data mirrors writeToParcel. The !! on text throws if a null
     * string is found.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readInt(),
        LastSessionData.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(score)
        parcel.writeString(text)
        parcel.writeInt(totalScore)
        data.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LastSession> {
        override fun createFromParcel(parcel: Parcel): LastSession {
            return LastSession(parcel)
        }

        override fun newArray(size: Int): Array<LastSession?> {
            return arrayOfNulls(size)
        }
    }
}
