/*
 * Holds one scooter ride's details and makes them Parcelable by hand. The parcel constructor must
 * read fields in exactly the order writeToParcel writes them. The nested Track and TrackPoint
 * follow the same pattern and are written inline, field by field. Receipts go in as a count
 * followed by each receipt, and the optional track as an int flag followed by its data.
 */
package ru.garratra.data.scooters

import android.os.Parcel
import android.os.Parcelable

data class ScooterRideHistoryDetails(
    val id: String,
    val sessionId: String,
    val scooterCode: String,
    val duration: Int,
    val cost: Float,
    val startedAt: Long,
    val endedAt: Long,
    val startAddress: String,
    val finishAddress: String,
    val paymentMethod: String,
    val receipts: List<ScooterRideHistoryItem.Receipt>,
    val pan: String?,
    var track: Track?,
    val passedMeters: Float,
) : Parcelable {
    /**
     * Ride route: a start point, a finish point and a polyline string, written finish point first,
     * then polyline, then start point.
     */
    data class Track(
        val finishPoint: TrackPoint,
        val polyline: String,
        val startPoint: TrackPoint,
    ) : Parcelable {

        /**
         * Reads in the same order writeToParcel writes: finish point, polyline, start point. Both
         * points are two bare floats, so swapping these reads would silently swap the endpoints.
         */
        constructor(parcel: Parcel) : this(
            TrackPoint(parcel),
            parcel.readString()!!,
            TrackPoint(parcel),
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            finishPoint.writeToParcel(parcel, flags)
            parcel.writeString(polyline)
            startPoint.writeToParcel(parcel, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<Track> = object : Parcelable.Creator<Track> {
                override fun createFromParcel(parcel: Parcel) = Track(parcel)
                override fun newArray(size: Int) = arrayOfNulls<Track>(size)
            }
        }

        /**
         * Parcels as two floats, lat then lon, with no header, so the reader must already know a
         * point comes next.
         */
        data class TrackPoint(
            val lat: Float,
            val lon: Float,
        ) : Parcelable {

            constructor(parcel: Parcel) : this(
                parcel.readFloat(),
                parcel.readFloat(),
            )

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeFloat(lat)
                dest.writeFloat(lon)
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object {

                @JvmField
                val CREATOR: Parcelable.Creator<TrackPoint> = object : Parcelable.Creator<TrackPoint> {
                    override fun createFromParcel(parcel: Parcel) = TrackPoint(parcel)
                    override fun newArray(size: Int) = arrayOfNulls<TrackPoint>(size)
                }
            }
        }
    }

    /**
     * Reads the fields in the order writeToParcel writes them; the !! on the non-null strings
     * throws if the parcel holds null there.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readFloat(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        buildList {
            // The count written first says how many receipts follow; for a count of 2, two Receipt
            // records are read back to back.
            repeat(parcel.readInt()) {
                val receipt = ScooterRideHistoryItem.Receipt.CREATOR.createFromParcel(parcel)
                add(receipt)
            }
        },
        parcel.readString(),
        // A non-zero flag means a track follows
        parcel.takeIf { it.readInt() != 0 }?.let { Track(parcel) },
        parcel.readFloat(),
    )

    /**
     * pan is a nullable string that the reader can get back as null directly, while track needs an
     * explicit flag because its fields are written inline.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeString(sessionId)
        writeString(scooterCode)
        writeInt(duration)
        writeFloat(cost)
        writeLong(startedAt)
        writeLong(endedAt)
        writeString(startAddress)
        writeString(finishAddress)
        writeString(paymentMethod)
        writeInt(receipts.count())
        receipts.forEach { it.writeToParcel(this, flags) }
        writeString(pan)
        if (track != null) {
            writeInt(1)
            // track is a var, so the safe call stays even after the null check.
            track?.writeToParcel(this, flags)
        } else {
            writeInt(0)
        }
        // passedMeters comes after the optional track, so the flag must be read correctly for this
        // float to line up.
        writeFloat(passedMeters)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ScooterRideHistoryDetails> = object : Parcelable.Creator<ScooterRideHistoryDetails> {
            override fun createFromParcel(parcel: Parcel) = ScooterRideHistoryDetails(parcel)
            override fun newArray(size: Int) = arrayOfNulls<ScooterRideHistoryDetails>(size)
        }
    }
}
