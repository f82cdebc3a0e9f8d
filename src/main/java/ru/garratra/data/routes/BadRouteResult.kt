/*
 * A Gson-mapped route record with a message, endpoints, geometry, data and a good flag, made
 * Parcelable by hand. writeToParcel and Creator.createFromParcel must write and read fields in the
 * same order and types.
 */
package ru.garratra.data.routes

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class BadRouteResult(
    @SerializedName("id")
    var id: Int = 0,
    @SerializedName("message")
    var message: String,
    @SerializedName("createdAt")
    var createdAt: String,
    @SerializedName("startPoint")
    var startPoint: String,
    @SerializedName("finishPoint")
    var finishPoint: String,
    @SerializedName("geometry")
    var geometry: String,
    @SerializedName("data")
    var data: String,
    @SerializedName("isGood")
    var isGood: Boolean
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * This order is the parcel layout: id, then six strings, then the flag.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(message)
        dest.writeString(createdAt)
        dest.writeString(startPoint)
        dest.writeString(finishPoint)
        dest.writeString(geometry)
        dest.writeString(data)
        // The flag travels as an int: true is written as 1 and false as 0, and the reader treats
        // any non-zero value as true.
        dest.writeInt((if (isGood) 1 else 0))
    }

    class Creator : Parcelable.Creator<BadRouteResult> {
        override fun createFromParcel(parcel: Parcel): BadRouteResult {
            return BadRouteResult(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<BadRouteResult?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BadRouteResult> = Creator()
    }
}
