/*
 * Holds a booking's creation and expiry times as LocalDateTime, parsed by Gson and passed as a
 * Parcelable. Both times are written with writeSerializable and read back with readSerializable.
 * The order, created then expires, must match on both sides.
 */
package ru.garratra.base.data.model.universal_scooter

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.time.LocalDateTime

/**
 * Данные о бронировании
 * @param bookingCreatedAt Время создания бронирования
 * @param bookingExpiresAt Время окончания бронирования
 */
data class ScooterUniversalBooking(
    @SerializedName("bookingCreatedAt")
    val bookingCreatedAt: LocalDateTime,
    @SerializedName("bookingExpiresAt")
    val bookingExpiresAt: LocalDateTime
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ScooterUniversalBooking> = Creator()
    }

    class Creator : Parcelable.Creator<ScooterUniversalBooking> {
        override fun createFromParcel(parcel: Parcel): ScooterUniversalBooking {
            // Each cast throws if the parcel holds null or a non-LocalDateTime value at that
            // position, because both fields are non-null.
            return ScooterUniversalBooking(
                parcel.readSerializable() as LocalDateTime,
                parcel.readSerializable() as LocalDateTime
            )
        }

        override fun newArray(size: Int): Array<ScooterUniversalBooking?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(bookingCreatedAt)
        dest.writeSerializable(bookingExpiresAt)
    }
}
