/*
 * Describes a nearby line with its color, distance, route name and number, parsed by Gson and
 * passed between Android components as a Parcelable. writeToParcel and the Parcel constructor must
 * keep the same field order, with the inherited id, name and type after the four own fields.
 */
package ru.garratra.data.stop.subway

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import ru.garratra.base.core.Constants
import ru.garratra.base.data.BaseData

data class SubwayNearItem(
    @SerializedName("color")
    val color: String,
    @SerializedName("distance")
    val distance: Double,
    @SerializedName("routeName")
    val routeName: String,
    @SerializedName("routeNumber")
    val routeNumber: String
) : BaseData(), Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readDouble(),
        parcel.readString() ?: "",
        parcel.readString() ?: ""
    ) {
        // A null id becomes an empty string, while name and type keep null.
        id = parcel.readString() ?: ""
        name = parcel.readString()
        type = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(color)
        parcel.writeDouble(distance)
        parcel.writeString(routeName)
        parcel.writeString(routeNumber)
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SubwayNearItem> {
        override fun createFromParcel(parcel: Parcel): SubwayNearItem {
            return SubwayNearItem(parcel)
        }

        override fun newArray(size: Int): Array<SubwayNearItem?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * True when the type equals mcc or the route name matches the fixed label.
     */
    val checkIsMCC: Boolean
        get() = type == "mcc" || routeName == "МЦК"

    val checkIsMCD: Boolean
        get() = Constants.MCDNumbers.contains(routeName)

}
