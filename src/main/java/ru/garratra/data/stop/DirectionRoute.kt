/*
 * Holds one route serving a stop direction, filled by Gson through the serialized names: display
 * colors, an electrobus flag, a shuttle type, an encoded polyline, its ordered stops and its
 * transport messages. It extends BaseData and implements Parcelable. writeToParcel puts the scalar
 * fields into a Parcel in a fixed order, and the Parcel constructor reads them back in that same
 * order.
 */
package ru.garratra.data.stop

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import ru.garratra.base.data.BaseData
import ru.garratra.data.message.TransportMessage

data class DirectionRoute(
    @SerializedName("color")
    val color: String?,
    @SerializedName("electrobus")
    val electrobus: Boolean?,
    @SerializedName("fontColor")
    val fontColor: String?,
    @SerializedName("shuttleType")
    val shuttleType: String?,
    @SerializedName("encodedPolyline")
    val encodedPolyline: String,
    @SerializedName("stops")
    val stops: List<DirectionStop>,
    @SerializedName("messages")
    val messages: List<TransportMessage>
) : BaseData(), Parcelable {
    /**
     * Reads the fields in the order writeToParcel writes them. The electrobus flag goes through
     * readValue, so a null that was written comes back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readString(),
        parcel.readString(),
        parcel.readString()!!,
        TODO("stops"),
        TODO("messages")
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(color)
        // writeValue tags the value with its type, so a null Boolean is kept as null instead of
        // becoming false.
        parcel.writeValue(electrobus)
        parcel.writeString(fontColor)
        parcel.writeString(shuttleType)
        parcel.writeString(encodedPolyline)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives the static CREATOR field that Parcelable needs. It hands
     * each Parcel to the secondary constructor.
     */
    companion object CREATOR : Parcelable.Creator<DirectionRoute> {
        override fun createFromParcel(parcel: Parcel): DirectionRoute {
            return DirectionRoute(parcel)
        }

        override fun newArray(size: Int): Array<DirectionRoute?> {
            return arrayOfNulls(size)
        }
    }
}
