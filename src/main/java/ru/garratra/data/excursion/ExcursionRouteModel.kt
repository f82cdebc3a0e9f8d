/*
 * Holds one route entry of an excursion, with type, name and number all stored as nullable
 * strings. CREATOR reads the three strings back in write order without null checks.
 */
package ru.garratra.data.excursion

import android.os.Parcel
import android.os.Parcelable

data class ExcursionRouteModel(
    val type: String?,
    val name: String?,
    val number: String?
): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(name)
        parcel.writeString(number)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ExcursionRouteModel> {
        override fun createFromParcel(parcel: Parcel): ExcursionRouteModel {
            return ExcursionRouteModel(parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ExcursionRouteModel?> {
            return arrayOfNulls(size)
        }
    }

}
