/*
 * One expense record read from JSON with Gson and passed between components as a Parcelable.
 * writeToParcel writes the id, amount and date, then the type as its enum name. CREATOR reads the
 * same four values back in the same order.
 */
package ru.garratra.data.parking

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ParkingExpenses(
    @SerializedName("id") val id: String,
    @SerializedName("amount") val amount: Int,
    @SerializedName("date") val date: Long,
    @SerializedName("type") val type: ExpenseType
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeInt(amount)
        dest.writeLong(date)
        dest.writeString(type.name)
    }

    companion object {
        @JvmField
        @Suppress("unused")
        val CREATOR = object : Parcelable.Creator<ParkingExpenses> {
            // The !! assertions hold because writeToParcel always writes a non-null id and type
            // name. valueOf throws if the stored name matches no ExpenseType constant.
            override fun createFromParcel(source: Parcel): ParkingExpenses = ParkingExpenses(
                source.readString()!!,
                source.readInt(),
                source.readLong(),
                ExpenseType.valueOf(source.readString()!!)
            )

            override fun newArray(size: Int): Array<ParkingExpenses?> = arrayOfNulls(size)
        }
    }
}
