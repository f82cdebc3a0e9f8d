/*
 * Holds one route's departure text, travel and wait times, and train type and colour, filled from
 * JSON by Gson and carried through an Android Parcel. writeToParcel and the Creator must keep the
 * same field order, since a Parcel has no field names and any mismatch shifts every later value.
 */
package ru.garratra.data.aeroexpress

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import ru.garratra.base.data.BaseData

data class AeroExpressRoute(
    @SerializedName("timeString")
    var timeString: String?,
    @SerializedName("travelTime")
    var travelTime: Int?,
    @SerializedName("waitTime")
    var waitTime: Int?,
    @SerializedName("trainType")
    var trainType: String?,
    @SerializedName("trainTypeColor")
    var trainTypeColor: String?
): BaseData(), Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(timeString)
        // Each nullable Int gets a presence flag before its value, so null and 0 stay distinct: a
        // travelTime of 5 writes 1 then 5, while null writes just 0.
        if (travelTime != null) {
            dest.writeInt(1)
            dest.writeInt(travelTime ?: 0)
        } else {
            dest.writeInt(0)
        }
        if (waitTime != null) {
            dest.writeInt(1)
            dest.writeInt(waitTime ?: 0)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(trainType)
        dest.writeString(trainTypeColor)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<AeroExpressRoute> {
        override fun createFromParcel(parcel: Parcel): AeroExpressRoute {
            return AeroExpressRoute(
                parcel.readString(),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                },
                if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                },
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<AeroExpressRoute?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AeroExpressRoute> = Creator()
    }
}
