/*
 * Holds one finished scooter ride with its receipts and passes it between Android components as a
 * Parcelable. Each class writes its fields in a fixed order, and its Parcel constructor reads them
 * back in that same order, so the two must always change together. Receipts are written inline
 * after their count.
 */
package ru.garratra.data.scooters

import android.os.Parcel
import android.os.Parcelable

data class ScooterRideHistoryItem(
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
    val receipts: List<Receipt>,
    val pan: String?
) : Parcelable {
    data class Receipt(
        val url: String,
        val issuedAt: Long,
        val cost: Int
    ) : Parcelable {
        /**
         * Reads url, issuedAt and cost in the order writeToParcel writes them; a null url throws
         * here.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readLong(),
            parcel.readInt()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(url)
            parcel.writeLong(issuedAt)
            parcel.writeInt(cost)
        }

        override fun describeContents() = 0

        companion object CREATOR : Parcelable.Creator<Receipt> {
            override fun createFromParcel(parcel: Parcel) = Receipt(parcel)
            override fun newArray(size: Int) = arrayOfNulls<Receipt>(size)
        }
    }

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
        mutableListOf<Receipt>().apply {
            // The count is read once as the range bound, then each Receipt reads its three values
            // from the current parcel position; a count of 0 gives an empty list.
            for (i in 0 until parcel.readInt()) {
                add(Receipt(parcel))
            }
        },
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(sessionId)
        parcel.writeString(scooterCode)
        parcel.writeInt(duration)
        parcel.writeFloat(cost)
        parcel.writeLong(startedAt)
        parcel.writeLong(endedAt)
        parcel.writeString(startAddress)
        parcel.writeString(finishAddress)
        parcel.writeString(paymentMethod)
        // The size goes first so the reader knows how many receipts follow; each receipt is
        // written inline, matching the direct Receipt(parcel) reads.
        parcel.writeInt(receipts.size)
        receipts.forEach {
            it.writeToParcel(parcel, flags)
        }
        // pan is last and the only nullable field, so it is read back without a null assertion.
        parcel.writeString(pan)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<ScooterRideHistoryItem> {
        override fun createFromParcel(parcel: Parcel) = ScooterRideHistoryItem(parcel)
        override fun newArray(size: Int) = arrayOfNulls<ScooterRideHistoryItem>(size)
    }
}
