/*
 * Holds the data of a finished rent, filled from JSON through Gson's SerializedName keys, and lets
 * it pass between Android components as a Parcelable. writeToParcel writes the fields in a fixed
 * order, and the Creator reads them back in exactly that order. Any new field must go at the same
 * position in both methods. The nested start, end and rate objects are written by their own
 * writeToParcel and read through their CREATOR objects, so their layouts are part of this one.
 */
package ru.garratra.base.data.model.universal_scooter

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ScooterUniversalEndRent(
    @SerializedName("start") val start: Location?,
    @SerializedName("end") val end: Location,
    @SerializedName("track") val track: String?,
    @SerializedName("trackColor") val trackColor: String?,
    @SerializedName("rate") val rate: ScooterUniversalRate,
    @SerializedName("startedAt") val startedAt: Int,
    @SerializedName("endedAt") val endedAt: Int,
    @SerializedName("pan") val pan: String,
    @SerializedName("distance") val distance: Int
) : Parcelable {

    /**
     * Returns 0, so no special contents such as file descriptors are reported for this object.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            // Presence flag for the optional start location
            writeInt(if (start == null) 0 else 1)
            // When start is null, nothing follows the 0 flag, and the reader skips straight to
            // end.
            start?.writeToParcel(this, flags)
            end.writeToParcel(this, flags)
            writeString(track)
            writeString(trackColor)
            rate.writeToParcel(this, flags)
            writeInt(startedAt)
            writeInt(endedAt)
            writeString(pan)
            writeInt(distance)
        }
    }

    companion object {
        /**
         * Makes CREATOR a static Java field, which Android's Parcel looks up by that name when
         * rebuilding the object.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ScooterUniversalEndRent> = Creator()
    }

    class Creator : Parcelable.Creator<ScooterUniversalEndRent> {

        override fun createFromParcel(parcel: Parcel): ScooterUniversalEndRent {
            return with(parcel) {
                // Reads the presence flag first. For example, 0 gives a null start, while 1 means
                // the Location fields come next.
                val start = if (readInt() == 0) {
                    null
                } else {
                    Location.CREATOR.createFromParcel(this)
                }
                val end = Location.CREATOR.createFromParcel(this)
                // readString gives back null for a string written as null, so a missing track or
                // trackColor survives the round trip.
                val track = readString()
                val trackColor = readString()
                val rate = ScooterUniversalRate.CREATOR.createFromParcel(this)
                val startedAt = readInt()
                val endedAt = readInt()
                // The constructor needs a non-null pan, so a null string at this position throws
                // NullPointerException.
                val pan = readString()!!
                val distance = readInt()
                ScooterUniversalEndRent(
                    start,
                    end,
                    track,
                    trackColor,
                    rate,
                    startedAt,
                    endedAt,
                    pan,
                    distance
                )
            }
        }

        /**
         * The array starts with every slot null and is left for the framework to fill.
         */
        override fun newArray(size: Int): Array<ScooterUniversalEndRent?> = arrayOfNulls(size)
    }
}
