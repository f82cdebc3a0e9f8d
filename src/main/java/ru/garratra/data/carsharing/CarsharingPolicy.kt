/*
 * Wraps a nullable policy version string that is Gson-mapped and Parcelable. Its parcel form is
 * only that one string, which CarsharingOrganisation writes and reads inline.
 */
package ru.garratra.data.carsharing

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CarsharingPolicy(@SerializedName("version") val version: String?) : Parcelable {
    /**
     * A null version round-trips as null, since both sides use the nullable string calls.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(version)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CarsharingPolicy> {
        override fun createFromParcel(parcel: Parcel): CarsharingPolicy {
            return CarsharingPolicy(parcel)
        }

        override fun newArray(size: Int): Array<CarsharingPolicy?> {
            return arrayOfNulls(size)
        }
    }
}
