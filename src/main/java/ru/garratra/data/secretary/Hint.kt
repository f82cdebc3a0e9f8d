/*
 * Lets a hint's id and text travel between Android components as a Parcelable: writeToParcel
 * writes both strings, and Creator, exposed as CREATOR, reads them back in the same order.
 */
package ru.garratra.data.secretary

import android.os.Parcel
import android.os.Parcelable

/**
 * Подсказка
 */
data class Hint(var id: String, var text: String) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(text)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Hint> {
        override fun createFromParcel(parcel: Parcel): Hint {
            // Reads must follow the write order; a missing string fails the !! assertion and
            // throws.
            return Hint(
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<Hint?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Hint> = Creator()
    }
}
