/*
 * Models one subway transfer that Gson can fill from JSON and Android can pass between components
 * as a Parcel. writeToParcel and Creator.createFromParcel must keep the same field order, six
 * strings first and then closed.
 */
package ru.garratra.data.stop.subway

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Transfer(
    @SerializedName("id") var id: String,
    @SerializedName("name") var name: String,
    @SerializedName("pathName") var pathName: String,
    @SerializedName("pathNumber") var pathNumber: String,
    @SerializedName("color") var color: String,
    var type: String,
    val closed: Boolean = false
) : Parcelable {

    companion object {
        const val MCC = "mcc"

        @JvmField
        val CREATOR: Parcelable.Creator<Transfer> = Creator()
    }

    class Creator : Parcelable.Creator<Transfer> {
        /**
         * Reads the fields back in writeToParcel's order; each !! throws if a null string was
         * written.
         */
        override fun createFromParcel(parcel: Parcel) = Transfer(
            parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
            parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
            parcel.readInt() != 0
        )

        override fun newArray(size: Int) = arrayOfNulls<Transfer>(size)
    }

    /**
     * The match against MCC is case-sensitive, so a type of "MCC" returns false.
     */
    fun isMCC(): Boolean {
        return type == MCC
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(pathName)
        dest.writeString(pathNumber)
        dest.writeString(color)
        dest.writeString(type)
        // closed travels as 1 or 0, and the reader treats any nonzero int as true.
        dest.writeInt(if (closed) 1 else 0)
    }
}
