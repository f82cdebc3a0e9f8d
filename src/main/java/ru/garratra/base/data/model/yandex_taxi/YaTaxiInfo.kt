/*
 * Carries start and finish coordinate pairs and a tariff for a taxi order, written to and read
 * from a Parcel by hand.
 */
package ru.garratra.base.data.model.yandex_taxi

import android.os.Parcel
import android.os.Parcelable

/**
 * данные для заказа такси
 */
data class YaTaxiInfo(
    val startPoint: Pair<Double, Double>,
    val finishPoint: Pair<Double, Double>,
    val tariff: String
) : Parcelable {

    /**
     * Write order must match the read order in createFromParcel: start, finish, tariff.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(startPoint)
        dest.writeSerializable(finishPoint)
        dest.writeString(tariff)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<YaTaxiInfo> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): YaTaxiInfo {
            return YaTaxiInfo(
                parcel.readSerializable() as Pair<Double, Double>,
                parcel.readSerializable() as Pair<Double, Double>,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<YaTaxiInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android looks up by reflection when
         * unparcelling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<YaTaxiInfo> = Creator()
    }
}
