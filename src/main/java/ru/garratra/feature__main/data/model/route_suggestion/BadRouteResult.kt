/*
 * Holds one route record, read by Gson from keys matching its property names, and makes it
 * Parcelable so it can be put in a Bundle or Intent. writeToParcel writes the eight fields in a
 * fixed order. The nested Creator, exposed through the static CREATOR field, reads them back in
 * that same order.
 */
package ru.garratra.feature__main.data.model.route_suggestion

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class BadRouteResult (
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
     * The id goes first and isGood last, and createFromParcel depends on this exact order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(message)
        dest.writeString(createdAt)
        dest.writeString(startPoint)
        dest.writeString(finishPoint)
        dest.writeString(geometry)
        dest.writeString(data)
        // The boolean is stored as the int 1 or 0 and restored by comparing the read value with 0.
        dest.writeInt(if (isGood ) 1 else 0)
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
                parcel.readInt() != 0,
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
