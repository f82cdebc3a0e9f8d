/*
 * Holds one charging session record and makes it Parcelable so it can be passed through Android
 * Bundles and Intents. The Parcel constructor must read fields in exactly the order writeToParcel
 * writes them, because a Parcel stores no field names. A flag int comes before each nullable
 * double, Calendars go through Java serialization, and the price is a nested Parcelable.
 */
package ru.garratra.feature__electric_station.data.model.charging_history

import android.os.Parcel
import android.os.Parcelable

import java.util.Calendar

import ru.garratra.core.price.Price

data class ChargingHistoryItem(
    val stationId: String,
    val stationSideNumber: Int,
    val sessionId: String,
    val sessionExternalId: String,
    val stationAddress: String,
    val sessionCreatedAt: Calendar?,
    val sessionStartedAt: Calendar?,
    val sessionFinishedAt: Calendar?,
    val sessionDuration: Int,
    val chargeVolumeKvth: Double?,
    val stateOfBatteryCharge: Double?,
    val chargeCostAmount: Price?,
    val chargeCostCurrency: String?,
    val fiscalChequeUrl: String?
) : Parcelable {

    /**
     * Mirrors the writeToParcel order field by field. Each !! throws if the parcel was not
     * produced by writeToParcel.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readSerializable() as Calendar?,
        parcel.readSerializable() as Calendar?,
        parcel.readSerializable() as Calendar?,
        parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        parcel.readParcelable(ChargingHistoryItem::class.java.classLoader),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(stationId)
            writeInt(stationSideNumber)
            writeString(sessionId)
            writeString(sessionExternalId)
            writeString(stationAddress)
            writeSerializable(sessionCreatedAt)
            writeSerializable(sessionStartedAt)
            writeSerializable(sessionFinishedAt)
            writeInt(sessionDuration)
            // A 0 flag marks null; otherwise a 1 comes before the value, so 42.5 is written as 1
            // then 42.5.
            if (chargeVolumeKvth == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeDouble(chargeVolumeKvth)
            }
            if (stateOfBatteryCharge == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeDouble(stateOfBatteryCharge)
            }
            // Price must itself be Parcelable, and the constructor reads it back with this class's
            // class loader.
            writeParcelable(chargeCostAmount, flags)
            writeString(chargeCostCurrency)
            writeString(fiscalChequeUrl)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * It is named CREATOR because the Android framework looks it up by that name when unparceling.
     */
    companion object CREATOR : Parcelable.Creator<ChargingHistoryItem> {
        override fun createFromParcel(parcel: Parcel): ChargingHistoryItem {
            return ChargingHistoryItem(parcel)
        }

        override fun newArray(size: Int): Array<ChargingHistoryItem?> {
            return arrayOfNulls(size)
        }
    }
}
