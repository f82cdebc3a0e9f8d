/*
 * One form field: a label, an input type, a key, a placeholder, an optional prefilled value and a
 * locked flag. It is parcelled so that it can travel inside ScooterRegistrationFrom. The enum type
 * is written by its name and restored with valueOf, and the Boolean is carried as an Int.
 */
package ru.garratra.base.data.model.universal_scooter

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ScooterRegistrationFromElements(
        @SerializedName("label")
        val label: String,
        @SerializedName("type")
        val type: ScooterRegistrationFromElementsType,
        @SerializedName("key")
        val key: String,
        @SerializedName("placeholder")
        val placeholder: String,
        @SerializedName("value")
        val value: String?,
        @SerializedName("locked")
        val locked: Boolean
) : Parcelable {

    class Creator : Parcelable.Creator<ScooterRegistrationFromElements> {

        override fun createFromParcel(parcel: Parcel): ScooterRegistrationFromElements {
            return ScooterRegistrationFromElements(
                    parcel.readString()!!,
                    ScooterRegistrationFromElementsType.valueOf(parcel.readString()!!),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<ScooterRegistrationFromElements?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ScooterRegistrationFromElements> = Creator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(label)
        dest.writeString(type.name)
        dest.writeString(key)
        dest.writeString(placeholder)
        dest.writeString(value)
        // Written as 1 for true and 0 for false, and the reader treats any nonzero Int as true.
        dest.writeInt(if (locked) 1 else 0)
    }
}
