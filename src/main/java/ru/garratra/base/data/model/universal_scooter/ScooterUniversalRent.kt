/*
 * Holds a rent's start time, cost, distance and optional timer, lock and rate, and copies them
 * through an Android Parcel. A Parcel carries no field names, so writeToParcel and
 * CREATOR.createFromParcel must handle the fields in exactly the same order. Timer and
 * ScooterUniversalRate write and read their own fields inline in this same stream, right after
 * their presence flag.
 */
package ru.garratra.base.data.model.universal_scooter

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.time.LocalDateTime

data class ScooterUniversalRent(
    @SerializedName("startedAt") val startedAt: LocalDateTime,
    @SerializedName("cost") val cost: String,
    @SerializedName("distance") val distance: String,
    @SerializedName("timer") val timer: Timer?,
    @SerializedName("lock") val lock: Lock?,
    @SerializedName("rate") val rate: ScooterUniversalRate?,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // startedAt is written as a Serializable, so it is read back with readSerializable and
        // cast to LocalDateTime.
        parcel.writeSerializable(startedAt)
        parcel.writeString(cost)
        parcel.writeString(distance)
        // Each nullable field is preceded by a presence flag: 0 = null, 1 = value follows
        timer.let { t: Timer? ->
            if (t == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                t.writeToParcel(parcel, flags)
            }
        }
        lock.let { t: Lock? ->
            if (t == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                // Lock is stored by its constant name and rebuilt with Lock.valueOf, so the stored
                // name must match an existing constant or valueOf throws.
                parcel.writeString(t.name)
            }
        }
        rate.let { t: ScooterUniversalRate? ->
            if (t == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                t.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ScooterUniversalRent> {
            override fun createFromParcel(parcel: Parcel): ScooterUniversalRent {
                // Arguments follow writeToParcel's order; each nullable field reads its flag
                // first, and a 0 skips the nested read entirely.
                return ScooterUniversalRent(
                    parcel.readSerializable() as LocalDateTime,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt().let { if (it == 0) null else Timer.CREATOR.createFromParcel(parcel) },
                    parcel.readInt().let { if (it == 0) null else Lock.valueOf(parcel.readString()!!) },
                    parcel.readInt().let { if (it == 0) null else ScooterUniversalRate.CREATOR.createFromParcel(parcel) },
                )
            }

            override fun newArray(size: Int): Array<ScooterUniversalRent?> {
                return arrayOfNulls(size)
            }
        }
    }
}
