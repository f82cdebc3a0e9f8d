/*
 * Wraps one line name as a favourite that Gson can map and Android can pass between components as
 * a Parcelable; the parcel carries only lineName.
 */
package ru.garratra.metro_old.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import ru.garratra.base.data.BaseData

data class SubwayFavorite constructor(
        @SerializedName("lineName") val lineName: String
) : BaseData(), Parcelable {

    /**
     * Reads back the single string that writeToParcel writes; the !! throws NullPointerException
     * if that slot holds null.
     */
    private constructor(parcel: Parcel) : this(
            parcel.readString()!!
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(lineName)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SubwayFavorite> = object : Parcelable.Creator<SubwayFavorite> {
            override fun createFromParcel(parcel: Parcel): SubwayFavorite {
                return SubwayFavorite(parcel)
            }

            override fun newArray(size: Int): Array<SubwayFavorite?> {
                return arrayOfNulls(size)
            }
        }
    }

}
