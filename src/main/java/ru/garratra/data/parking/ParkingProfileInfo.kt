/*
 * Carries the parking profile: balance, cars, push and active flags, and support text, read by
 * Gson and passed through a Parcel. The field order in writeToParcel must match the read order in
 * createFromParcel: balance, cars, isPush, isActive, then supportText. Each nullable value except
 * the text has a 0/1 presence flag before it.
 */
package ru.garratra.data.parking

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.parcelableCreator

// Информация по профилю
data class ParkingProfileInfo(
    @SerializedName("balance")
    val balance: Int? = 0,
    @SerializedName("cars")
    var cars: List<ParkingCarItem>?,
    @SerializedName("isPush")
    val isPush: Boolean? = true,
    @SerializedName("isActive")
    var isActive: Boolean? = true,
    @SerializedName("supportText")
    val supportText: String?
) : Parcelable {

    // Each nullable value is preceded by a 0/1 presence flag
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (balance == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(balance)
        }
        // cars is a var, so Kotlin cannot smart-cast it after a null check. The local copy gives a
        // stable non-null reference for the size and the loop.
        val carList = cars
        if (carList == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(carList.size)
            for (item in carList) {
                item.writeToParcel(dest, flags)
            }
        }
        if (isPush == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Booleans go out as ints. For example, isPush = false writes 1 (present) then 0, and
            // reading back gives false.
            dest.writeInt(if (isPush) 1 else 0)
        }
        // isActive is a var, so it is copied for the same smart-cast reason as cars.
        val active = isActive
        if (active == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (active) 1 else 0)
        }
        dest.writeString(supportText)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParkingProfileInfo> =
            object : Parcelable.Creator<ParkingProfileInfo> {
                override fun createFromParcel(source: Parcel): ParkingProfileInfo {
                    val balance = if (source.readInt() == 0) null else source.readInt()
                    val cars = if (source.readInt() == 0) {
                        null
                    } else {
                        val size = source.readInt()
                        ArrayList<ParkingCarItem>(size).apply {
                            // Each car is written by ParkingCarItem.writeToParcel, and its creator
                            // is looked up through kotlinx.parcelize so the read matches that
                            // write.
                            repeat(size) { add(parcelableCreator<ParkingCarItem>().createFromParcel(source)) }
                        }
                    }
                    val isPush = if (source.readInt() == 0) null else source.readInt() != 0
                    // Any nonzero value reads as true, so only a stored 0 gives false.
                    val isActive = if (source.readInt() == 0) null else source.readInt() != 0
                    // writeString and readString carry null themselves, so the text needs no
                    // separate presence flag.
                    val supportText = source.readString()
                    return ParkingProfileInfo(balance, cars, isPush, isActive, supportText)
                }

                override fun newArray(size: Int): Array<ParkingProfileInfo?> {
                    return arrayOfNulls(size)
                }
            }
    }

}
