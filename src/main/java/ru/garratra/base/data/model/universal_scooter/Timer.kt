/*
 * A named timer with its start time, copied through a Parcel: name first, then startedAt as a
 * Serializable. ScooterUniversalRent writes it inline after its presence flag, so this order is
 * part of that stream too.
 */
package ru.garratra.base.data.model.universal_scooter

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.time.LocalDateTime

data class Timer(
    @SerializedName("name") val name: String,
    @SerializedName("startedAt") val startedAt: LocalDateTime,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeSerializable(startedAt)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Timer> {
            override fun createFromParcel(parcel: Parcel): Timer {
                return Timer(
                    parcel.readString()!!,
                    parcel.readSerializable() as LocalDateTime,
                )
            }

            override fun newArray(size: Int): Array<Timer?> {
                return arrayOfNulls(size)
            }
        }
    }
}
