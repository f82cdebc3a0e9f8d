/*
 * Holds small and large photo strings, read from JSON by Gson and passed as a Parcelable.
 * writeToParcel and Creator.createFromParcel must use the same order, small then large.
 */
package ru.garratra.data.message

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class PhotoMessage(
    @SerializedName("small")
    var small: String?,
    @SerializedName("large")
    var large: String? = null
) : Parcelable {


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeString(small)
        writeString(large)
    }

    class Creator : Parcelable.Creator<PhotoMessage> {
        override fun createFromParcel(parcel: Parcel): PhotoMessage {
            // Reads the values in write order, and either may come back null.
            return PhotoMessage(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<PhotoMessage?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<PhotoMessage> = Creator()

    }
}
